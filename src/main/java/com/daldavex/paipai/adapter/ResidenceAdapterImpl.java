/*
 * Builds a ResidenceAdapter through getInstance and sets the base context before the inflater is
 * created.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;

public final class ResidenceAdapterImpl extends ResidenceAdapter {

	private Context localContext;

	private ResidenceAdapterImpl(Context localContext) {
		super();
		this.localContext = localContext;
		init();
	}

	public static ResidenceAdapterImpl getInstance(Context localContext) {
		return new ResidenceAdapterImpl(localContext);
	}

	private void init() {
		// The context is assigned first because initInflater passes it to LayoutInflater.from.
		context = localContext;
		initInflater();
	}

}
