/*
 * Builds a CityListAdapter through create, assigning its context before initInflater, which reads
 * that context for the inflater and tile sizes.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;

public final class InjectedCityListAdapter extends CityListAdapter {
    private Context rootContext;

    private InjectedCityListAdapter(Context context) {
        this.rootContext = context;
        initialize();
    }

    public static InjectedCityListAdapter create(Context context) {
        return new InjectedCityListAdapter(context);
    }

    private void initialize() {
        this.context = this.rootContext;
        initInflater();
    }
}
