/*
 * Builds a WishListAdapter through create, assigning its context before initInflater, which reads
 * that context to build the inflater.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;

public final class InjectedWishListAdapter extends WishListAdapter {
    private Context rootContext;

    private InjectedWishListAdapter(Context context) {
        this.rootContext = context;
        initialize();
    }

    public static InjectedWishListAdapter create(Context context) {
        return new InjectedWishListAdapter(context);
    }

    private void initialize() {
        this.context = this.rootContext;
        initInflater();
    }
}
