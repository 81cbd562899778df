/*
 * Supplies the context that DiggAdapter needs through a static factory. Its private constructor
 * copies the context into the inherited field and then builds the inflater.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;

public final class DiggAdapterWithContext extends DiggAdapter {
    private Context boundContext;

    private DiggAdapterWithContext(Context context) {
        this.boundContext = context;
        init();
    }

    //uses static factory
    public static DiggAdapterWithContext create(Context context) {
        return new DiggAdapterWithContext(context);
    }

    private void init() {
        // Must come before initInflater, which reads this field.
        this.context = boundContext;
        initInflater();
    }
}
