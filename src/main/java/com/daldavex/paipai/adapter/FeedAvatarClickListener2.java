/*
 * Click handler for a feed's avatar. It passes the row position and that feed to the search
 * adapter's listener as an avatar click, read at click time.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.FeedBean;

class FeedAvatarClickListener2 implements View.OnClickListener {

	final SearchListAdapter adapter;
	final int position;
	final FeedBean feed;

	FeedAvatarClickListener2(SearchListAdapter adapter, int position,
			FeedBean feed) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.feed = feed;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.clickFeedAvatar(position, feed);
	}

}
