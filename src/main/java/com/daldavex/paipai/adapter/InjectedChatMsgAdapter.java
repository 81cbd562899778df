/*
 * Builds a ChatMessageAdapter from a Context: it sets the UserUtils_ instance, sets the activity
 * field when the context is an Activity, then calls init. For any other context the activity stays
 * unset and a warning is logged, so code reading adapter.activity, such as
 * ChatMsgUserClickListener, gets no Activity.
 */
package com.daldavex.paipai.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.daldavex.paipai.utils.UserUtils_;

public final class InjectedChatMsgAdapter extends ChatMessageAdapter {
    private Context context;

    private InjectedChatMsgAdapter(Context context) {
        this.context = context;
        initialize();
    }

    public static InjectedChatMsgAdapter create(Context context) {
        return new InjectedChatMsgAdapter(context);
    }

    private void initialize() {
        this.userUtils = UserUtils_.getInstance_(this.context);
        if (this.context instanceof Activity) {
            this.activity = (Activity) this.context;
        } else {
            Log.w("ChatMsgListAdapter_", "Due to Context class " + this.context.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
        init();
    }
}
