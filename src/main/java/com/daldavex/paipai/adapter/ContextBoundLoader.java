/*
 * Builds a ShareGridAdapter tied to a context through a static factory: the context is assigned to
 * the parent field, then initInflater runs.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;

public final class ContextBoundLoader extends ShareGridAdapter {
    private Context boundContext;
    private ContextBoundLoader(Context context) {
        this.boundContext = context;
        bindContext();
    }
    public static ContextBoundLoader create(Context context){
        return new ContextBoundLoader(context);
    }
    private void bindContext() {
        super.context = this.boundContext;
        initInflater();

    }

}
