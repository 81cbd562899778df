package com.daldavex.paipai.receiver;

/**
 * 已读回执
 *
 */
public class EAckMessageReceiver extends AbstractBroadcastReceiver {
}
