package com.daldavex.paipai.adapter;

import android.content.Context;

/**
 * Binds the given context to the adapter and prepares its inflater.
 */
public final class ContextGMapLocationAdapter
    extends GMapLocationAdapter
{

    private Context rootContext;

    private ContextGMapLocationAdapter(Context context) {
        rootContext = context;
        init();
    }

    /**
     * The only way to build one, since the constructor is private.
     */
    public static ContextGMapLocationAdapter create(Context context) {
        return new ContextGMapLocationAdapter(context);
    }

    private void init() {
        // initInflater reads context, so context is assigned first.
        context = rootContext;
        initInflater();
    }

}
