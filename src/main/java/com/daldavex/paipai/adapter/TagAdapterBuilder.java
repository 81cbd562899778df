/*
 * Creates a ready TagAdapter. The constructor sets the inherited context before initInflater,
 * which needs it for the inflater and the screen-width cell size.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;

public final class TagAdapterBuilder extends TagAdapter {
    private Context context32;

    private TagAdapterBuilder(Context context) {
        this.context32 = context;
        initAdapter();
    }

    public static TagAdapterBuilder create(Context context) {
        return new TagAdapterBuilder(context);
    }

    private void initAdapter() {
        context = context32;
        initInflater();
    }
}
