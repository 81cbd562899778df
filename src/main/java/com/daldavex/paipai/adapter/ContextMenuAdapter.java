package com.daldavex.paipai.adapter;

import android.content.Context;

/**
 * Binds the given context to the adapter and prepares its inflater.
 */
public final class ContextMenuAdapter
    extends MenuAdapter
{

    private Context rootContext;

    private ContextMenuAdapter(Context context) {
        rootContext = context;
        init();
    }

    /**
     * The only way to build one, since the constructor is private.
     */
    public static ContextMenuAdapter create(Context context) {
        return new ContextMenuAdapter(context);
    }

    private void init() {
        // initInflater reads context, so context is set first.
        context = rootContext;
        initInflater();
    }

}
