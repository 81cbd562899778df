package com.daldavex.paipai.adapter;

import android.content.Context;

/**
 * Every getInstance call builds a new instance bound to the given context.
 */
public final class PromoteAdapter_
    extends PromoteAdapter
{

    private Context context_;

    private PromoteAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static PromoteAdapter_ getInstance(Context context) {
        return new PromoteAdapter_(context);
    }

    private void init_() {
        context = context_;
    }
}
