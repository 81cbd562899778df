/*
 * Click handler for a feed's photo. It passes the row position and that feed to the search
 * adapter's listener as a photo click, read at click time.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.FeedBean;

class FeedPhotoClickListener2 implements View.OnClickListener {

	final int position;
	final FeedBean feed;
	final SearchListAdapter adapter;

	FeedPhotoClickListener2(SearchListAdapter adapter, int position,
			FeedBean feed) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.feed = feed;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.clickFeedPhoto(position, feed);
	}
}
