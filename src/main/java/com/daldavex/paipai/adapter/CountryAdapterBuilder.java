/*
 * Creates a ready CountryAdapter. The constructor copies the given context into the inherited
 * field and only then calls initInflater, which reads that field.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;

public final class CountryAdapterBuilder extends CountryAdapter {
    private Context context31;

    private CountryAdapterBuilder(Context context) {
        this.context31 = context;
        initAdapter();
    }

    public static CountryAdapterBuilder create(Context context) {
        return new CountryAdapterBuilder(context);
    }

    private void initAdapter() {
        context = context31;
        initInflater();
    }
}
