package com.daldavex.paipai.receiver;

/**
 * 消息接收
 *
 */
public class ENewMessageReceiver extends AbstractBroadcastReceiver {
}
