package com.daldavex.paipai.receiver;

/**
 * 消息回执
 *
 */
public class EDeliveryAckMessageReceiver extends AbstractBroadcastReceiver {
}
