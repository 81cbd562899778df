/*
 * Click handler that asks the search adapter to start a chat with the user attached to the
 * captured feed, reading feed.user when the click occurs.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.FeedBean;

class FeedUserClickListener2 implements View.OnClickListener {

	final FeedBean feed;
	final SearchListAdapter adapter;

	FeedUserClickListener2(SearchListAdapter adapter, FeedBean feed) {
		super();
		this.adapter = adapter;
		this.feed = feed;
	}

	@Override
	public void onClick(View v) {
		adapter.startChatWithUser(feed.user);
	}
}
