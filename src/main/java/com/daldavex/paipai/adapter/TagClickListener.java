/*
 * Opens the feed detail screen for the feed id captured when its tag cell was bound, using the
 * owning adapter's context.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.ui.FeedInfoActivity_;

class TagClickListener implements View.OnClickListener {

	final long feedId;
	final TagAdapter adapter;

	TagClickListener(TagAdapter adapter, long feedId) {
		super();
		this.adapter = adapter;
		this.feedId = feedId;
	}

	@Override
	public void onClick(View v) {
		FeedInfoActivity_.intent(adapter.context).feedId(feedId).start();
	}
}
