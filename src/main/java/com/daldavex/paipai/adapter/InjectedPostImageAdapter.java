/*
 * Builds a PostImageAdapter through create. It stores the context in the parent's field before
 * initInflater, which needs it to get the inflater and the thumbnail size.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;

public final class InjectedPostImageAdapter
    extends PostImageAdapter
{

    private Context context_;

    private InjectedPostImageAdapter(Context context) {
        context_ = context;
        injectDependencies();
    }

    public static InjectedPostImageAdapter create(Context context) {
        return new InjectedPostImageAdapter(context);
    }

    private void injectDependencies() {
        super.context = context_;
        initInflater();
    }

}
