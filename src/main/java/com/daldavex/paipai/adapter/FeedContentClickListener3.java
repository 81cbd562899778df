/*
 * Opens the feed detail screen for the bound feed's feed_id when the row's content text is tapped,
 * using the adapter's context to start it.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.FeedBean;
import com.daldavex.paipai.ui.FeedInfoActivity_;

class FeedContentClickListener3 implements View.OnClickListener {

	final TopicInfoAdapter adapter;

	final FeedBean feed;

	FeedContentClickListener3(TopicInfoAdapter adapter, FeedBean feed) {
		this.adapter = adapter;
		this.feed = feed;
	}

	@Override
	public void onClick(View v) {
		FeedInfoActivity_.intent(adapter.context)
				.feedId(feed.feed_id)
				.start();
	}

}
