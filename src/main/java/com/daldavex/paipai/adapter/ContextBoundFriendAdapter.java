/*
 * Builds a FriendListAdapter2 tied to a context through a static factory, copying the context into
 * the parent field before initInflater reads it.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;

public final class ContextBoundFriendAdapter extends FriendListAdapter2 {
    private Context boundContext;
    private ContextBoundFriendAdapter(Context context) {
        this.boundContext = context;
        bindContext();
    }
    public static ContextBoundFriendAdapter create(Context context){
        return new ContextBoundFriendAdapter(context);
    }
    private void bindContext() {
        super.context = this.boundContext;
        initInflater();

    }

}
