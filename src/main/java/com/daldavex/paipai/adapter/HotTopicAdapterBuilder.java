/*
 * Creates a ready HotTopicAdapter. The constructor copies the given context into the inherited
 * field before initInflater, which builds the inflater from it.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;

public final class HotTopicAdapterBuilder extends HotTopicAdapter {
    private Context context33;

    private HotTopicAdapterBuilder(Context context) {
        this.context33 = context;
        initAdapter();
    }

    public static HotTopicAdapterBuilder create(Context context) {
        return new HotTopicAdapterBuilder(context);
    }

    private void initAdapter() {
        context = context33;
        initInflater();
    }
}
