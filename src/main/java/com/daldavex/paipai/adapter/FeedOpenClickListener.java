/*
 * Starts the feed detail screen for the captured feed by feed_id, using the owner's context;
 * FeedListAdapter2 attaches it to the avatar.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.FeedBean;
import com.daldavex.paipai.ui.FeedInfoActivity_;

class FeedOpenClickListener implements View.OnClickListener {

	final FeedBean feed;

	FeedOpenClickListener(FeedListAdapter2 feedlistadapter1, FeedBean feedbean) {
		owner = feedlistadapter1;
		feed = feedbean;
	}

	final FeedListAdapter2 owner;

	@Override
	public void onClick(View view) {

		FeedInfoActivity_.intent(owner.context).feedId(feed.feed_id).start();
	}
}
