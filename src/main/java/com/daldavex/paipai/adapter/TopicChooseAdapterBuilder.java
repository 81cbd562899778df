/*
 * Creates a ready TopicChooseAdapter. The constructor sets the inherited context before
 * initInflater, which reads it for the inflater and sizes.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;

public final class TopicChooseAdapterBuilder extends TopicChooseAdapter {
	private Context context34;

	private TopicChooseAdapterBuilder(Context context) {
		this.context34 = context;
		initAdapter();
	}

	public static TopicChooseAdapterBuilder create(Context context) {
		return new TopicChooseAdapterBuilder(context);
	}

	private void initAdapter() {
		context = context34;
		initInflater();
	}
}
