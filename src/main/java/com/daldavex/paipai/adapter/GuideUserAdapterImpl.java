/*
 * Builds a GuideUserAdapter through getInstance and sets the base context before the inflater.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;

public final class GuideUserAdapterImpl extends GuideUserAdapter {

	private Context localContext;

	private GuideUserAdapterImpl(Context localContext) {
		super();
		this.localContext = localContext;
		init();
	}

	public static GuideUserAdapterImpl getInstance(Context context) {
		return new GuideUserAdapterImpl(context);
	}

	private void init() {
		// This must run before initInflater, which passes context to LayoutInflater.from.
		context = localContext;
		initInflater();
	}

}
