package com.daldavex.paipai.receiver;

/**
 * Final subclass that adds nothing, so it ignores every broadcast like its parent.
 */
public final class EDeliveryAckMessageReceiver_
        extends EDeliveryAckMessageReceiver {
}
