/*
 * Passes the captured feed's user, not the feed itself, to the owning adapter's startChat when
 * tapped.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.FeedBean;

class FeedUserClickListener3 implements View.OnClickListener {
	FeedUserClickListener3(TopicInfoAdapter feedlistadapter1, FeedBean feedbean) {
		owner = feedlistadapter1;
		feed = feedbean;
	}

	final FeedBean feed;

	final TopicInfoAdapter owner;

	@Override
	public void onClick(View view) {

		owner.startChat(feed.user);
	}
}
