/*
 * Opens the feed detail screen for the captured feed, passing only its feed_id through the intent
 * builder and using the owning adapter's context.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.FeedBean;
import com.daldavex.paipai.ui.FeedInfoActivity_;

class FeedContentClickListener4 implements View.OnClickListener {

	final FeedBean feed;

	FeedContentClickListener4(FeedListAdapter2 feedlistadapter1, FeedBean feedbean) {
		owner = feedlistadapter1;
		feed = feedbean;
	}

	final FeedListAdapter2 owner;

	@Override
	public void onClick(View view) {

		FeedInfoActivity_.intent(owner.context).feedId(feed.feed_id).start();
	}
}
