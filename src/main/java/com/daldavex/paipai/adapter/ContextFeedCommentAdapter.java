/*
 * A FeedCommentAdapter built through a factory that copies the given context into the parent's
 * field before creating the inflater, the order initInflater needs.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;

public final class ContextFeedCommentAdapter extends FeedCommentAdapter {
	private Context context;

	private ContextFeedCommentAdapter(Context context) {
		this.context = context;
		init();
	}

	public static ContextFeedCommentAdapter create(Context context) {
		return new ContextFeedCommentAdapter(context);
	}

	private void init() {
		super.context = this.context;
		initInflater();
	}
}
