package com.daldavex.paipai.adapter;

import android.content.Context;

/**
 * Created only through getInstance (or create, which calls it). It hands the context to the base
 * class before the inflater and selection list are created.
 */
public final class CountryGuideAdapterImpl extends CountryGuideAdapter {

	private Context localContext;

	private CountryGuideAdapterImpl(Context localContext) {
		super();
		this.localContext = localContext;
		init();
	}

	public static CountryGuideAdapterImpl getInstance(Context localContext) {
		return new CountryGuideAdapterImpl(localContext);
	}

	public static CountryGuideAdapterImpl create(Context localContext) {
		return getInstance(localContext);
	}

	private void init() {
		// The context must be assigned before initInflater, which reads it.
		context = localContext;
		initInflater();
	}

}
