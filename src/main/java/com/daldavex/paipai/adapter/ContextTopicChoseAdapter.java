/*
 * Builds a TopicChoseAdapter for a given Context through the create factory, assigning the
 * inherited context before init runs because init reads it.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;

public final class ContextTopicChoseAdapter extends TopicChoseAdapter {

	private Context hostContext;

	static public ContextTopicChoseAdapter create(Context context) {
		return new ContextTopicChoseAdapter(context);
	}

	private ContextTopicChoseAdapter(Context context) {
		this.hostContext = context;
		setupContext();
	}

	private void setupContext() {
		this.context = this.hostContext;
		this.init();
	}
}
