/*
 * Builds a ChatUserListAdapter from a Context through create, since the constructor is private. It
 * assigns the UserUtils_ instance and the context, then calls initInflater last, after both fields
 * are in place.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;

import com.daldavex.paipai.utils.UserUtils_;

public final class InjectedChatUserListAdapter extends ChatUserListAdapter {
    private Context rootContext;

    private InjectedChatUserListAdapter(Context context) {
        this.rootContext = context;
        initialize();
    }

    public static InjectedChatUserListAdapter create(Context context) {
        return new InjectedChatUserListAdapter(context);
    }

    private void initialize() {
        this.userUtils = UserUtils_.getInstance_(this.rootContext);
        this.context = this.rootContext;
        initInflater();
    }
}
