/*
 * Forwards a long press to the chat adapter's content long-click listener, passing the message
 * text captured at construction.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

class ChatMsgLongClickListener implements View.OnLongClickListener {
    final ChatMessageAdapter adapter;
    final String content;

    ChatMsgLongClickListener(ChatMessageAdapter adapter2, String str) {
        this.adapter = adapter2;
        this.content = str;
    }

    @Override
    public boolean onLongClick(View view) {
        this.adapter.contentLongClickListener.onContentLongClick(this.content);
        // Returning true marks the long press as handled.
        return true;
    }
}
