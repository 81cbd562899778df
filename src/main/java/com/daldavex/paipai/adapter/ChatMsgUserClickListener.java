/*
 * Opens the user profile screen for the id stored in a chat message's "user_id" string attribute
 * when the attached view is clicked.
 */
package com.daldavex.paipai.adapter;

import android.text.TextUtils;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.daldavex.paipai.ui.UserInfoActivity_;

class ChatMsgUserClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    final EMMessage message;

    ChatMsgUserClickListener(ChatMessageAdapter adapter2, EMMessage eMMessage) {
        this.adapter = adapter2;
        this.message = eMMessage;
    }

    @Override
    public void onClick(View view) {
        String strUserId = this.message.getStringAttribute("user_id", "");
        // A missing attribute yields the empty default, so the click does nothing; otherwise
        // Long.valueOf requires the id to be a decimal number.
        if (!TextUtils.isEmpty(strUserId)) {
            UserInfoActivity_.intent(this.adapter.activity).userId(Long.valueOf(strUserId).longValue()).start();
        }
    }
}
