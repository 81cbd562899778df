package com.daldavex.paipai.adapter;

import android.content.Context;

/**
 * Binds the given context to the adapter and prepares its inflater.
 */
public final class ContextMessageAdapter
    extends MessageAdapter
{

    private Context rootContext;

    private ContextMessageAdapter(Context context) {
        rootContext = context;
        init();
    }

    /**
     * The only way to build one, since the constructor is private.
     */
    public static ContextMessageAdapter create(Context context) {
        return new ContextMessageAdapter(context);
    }

    private void init() {
        // initInflater reads context, so context is assigned first.
        context = rootContext;
        initInflater();
    }

}
