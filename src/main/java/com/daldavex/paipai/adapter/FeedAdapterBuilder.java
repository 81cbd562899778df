/*
 * Creates a SearchListAdapter tied to a context. The constructor fills the inherited
 * messageChecker, userUtils and context fields from that context and only then calls init(), so
 * init sees all three already set.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;

import com.daldavex.paipai.receiver.ChatDaoUtilsSingleton;
import com.daldavex.paipai.utils.UserUtils_;

public final class FeedAdapterBuilder extends SearchListAdapter {
    private Context context30;

    private FeedAdapterBuilder(Context context) {
        this.context30 = context;
        initAdapter();
    }

    public static FeedAdapterBuilder create(Context context) {
        return new FeedAdapterBuilder(context);
    }

    private void initAdapter() {
        messageChecker = ChatDaoUtilsSingleton.getInstance(context30);
        userUtils = UserUtils_.getInstance_(context30);
        context = context30;
        init();
    }
}
