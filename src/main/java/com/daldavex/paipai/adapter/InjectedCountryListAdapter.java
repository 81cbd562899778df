/*
 * Builds a CountryListAdapter2 through create, assigning its context before initInflater, which
 * reads it for screen width, row height and inflater.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;

public final class InjectedCountryListAdapter extends CountryListAdapter2 {
    private Context rootContext;

    private InjectedCountryListAdapter(Context context) {
        this.rootContext = context;
        initialize();
    }

    public static InjectedCountryListAdapter create(Context context) {
        return new InjectedCountryListAdapter(context);
    }

    private void initialize() {
        this.context = this.rootContext;
        initInflater();
    }
}
