package com.daldavex.paipai.adapter;

import android.content.Context;

/**
 * Binds the given context to the adapter and prepares its inflater.
 */
public final class ContextLabelAdapter
    extends LabelAdapter
{

    private Context rootContext;

    private ContextLabelAdapter(Context context) {
        rootContext = context;
        init();
    }

    /**
     * The only way to build one, since the constructor is private.
     */
    public static ContextLabelAdapter create(Context context) {
        return new ContextLabelAdapter(context);
    }

    private void init() {
        // initInflater reads context, so context is set first.
        context = rootContext;
        initInflater();
    }

}
