/*
 * Gives UserDetailAdapter its context through a static factory. Its private constructor copies the
 * context into the inherited field and then builds the inflater that getView uses.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;

public final class UserDetailAdapterWithContext extends UserDetailAdapter {
    private Context boundContext;

    private UserDetailAdapterWithContext(Context context) {
        this.boundContext = context;
        init();
    }

    //uses static factory
    public static UserDetailAdapterWithContext create(Context context) {
        return new UserDetailAdapterWithContext(context);
    }

    private void init() {
        // Has to run before initInflater, which reads context.
        this.context = boundContext;
        initInflater();
    }
}
