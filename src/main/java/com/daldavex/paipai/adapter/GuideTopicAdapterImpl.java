/*
 * Builds a GuideTopicAdapter through getInstance and hands it the context before the inflater is
 * made.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;

public final class GuideTopicAdapterImpl extends GuideTopicAdapter {

	private Context localContext;

	private GuideTopicAdapterImpl(Context localContext) {
		super();
		this.localContext = localContext;
		init();
	}

	public static GuideTopicAdapterImpl getInstance(Context localContext) {
		return new GuideTopicAdapterImpl(localContext);
	}

	private void init() {
		// The context must be set before initInflater, because LayoutInflater.from reads it.
		context = localContext;
		initInflater();
	}

}
