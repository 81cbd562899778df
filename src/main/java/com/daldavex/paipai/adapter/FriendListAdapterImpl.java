package com.daldavex.paipai.adapter;

import android.content.Context;

/**
 * Created only through getInstance (or create, which calls it). It hands the context to the base
 * class before the inflater is created.
 */
public final class FriendListAdapterImpl extends FriendListAdapter {

	private Context localContext;

	private FriendListAdapterImpl(Context localContext) {
		super();
		this.localContext = localContext;
		init();
	}

	public static FriendListAdapterImpl getInstance(Context localContext) {
		return new FriendListAdapterImpl(localContext);
	}

	public static FriendListAdapterImpl create(Context localContext) {
		return getInstance(localContext);
	}

	private void init() {
		// The context must be assigned before initInflater, which reads it.
		context = localContext;
		initInflater();
	}

}
