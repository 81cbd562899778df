/*
 * Forwards a tap on a FeedListAdapter row's content to adapter.listener.clickFeedContent, passing
 * the position and feed fixed when the row was bound.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.FeedBean;

class FeedContentClickListener implements View.OnClickListener {

	final FeedListAdapter adapter;
	final int position;
	final FeedBean feed;

	FeedContentClickListener(FeedListAdapter adapter, int position,
			FeedBean feed) {
		this.adapter = adapter;
		this.position = position;
		this.feed = feed;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.clickFeedContent(position, feed);
	}
}
