/*
 * Builds a CountriesAdapter through getInstance and gives the base class its context before the
 * inflater is created.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;

public final class CountriesAdapterImpl extends CountriesAdapter {

	private Context localContext;

	private CountriesAdapterImpl(Context localContext) {
		super();
		this.localContext = localContext;
		init();
	}

	public static CountriesAdapterImpl getInstance(Context localContext) {
		return new CountriesAdapterImpl(localContext);
	}

	private void init() {
		// The order matters: initInflater calls LayoutInflater.from(context), so context must be
		// set first.
		context = localContext;
		initInflater();
	}

}
