package com.daldavex.paipai.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

/**
 * 消息回执BroadcastReceiver
 *
 */
public class DeliveryAckMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 终止广播继续传递
        abortBroadcast();

        // Same handling as the read receipt: the message is found by msgid in the conversation
        // named by from. Missing ones are skipped.
        String msgid = intent.getStringExtra("msgid");
        String from = intent.getStringExtra("from");
        EMConversation conversation = EMChatManager.getInstance().getConversation(from);
        if (conversation != null) {
            // 把message设为已送达
            EMMessage msg = conversation.getMessage(msgid);

            if (msg != null) {
                msg.isDelivered = true;
            }
        }
    }
}
