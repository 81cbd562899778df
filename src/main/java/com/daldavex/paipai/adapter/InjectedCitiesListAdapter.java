/*
 * Builds a CitiesListAdapter through create, assigning its context before initInflater, which
 * reads that context to build the inflater.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;

public final class InjectedCitiesListAdapter extends CitiesListAdapter {
    private Context rootContext;

    private InjectedCitiesListAdapter(Context context) {
        this.rootContext = context;
        initialize();
    }

    public static InjectedCitiesListAdapter create(Context context) {
        return new InjectedCitiesListAdapter(context);
    }

    private void initialize() {
        this.context = this.rootContext;
        initInflater();
    }
}
