/*
 * Forwards a photo tap to clickFeedPhoto on the owning adapter's listener, which is read at tap
 * time, with the position and feed captured at bind time.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.FeedBean;

class FeedPhotoClickListener3 implements View.OnClickListener {

	final FeedBean feed;

	final int position;

	FeedPhotoClickListener3(TopicInfoAdapter feedlistadapter1, int i,
			FeedBean feedbean) {
		owner = feedlistadapter1;
		position = i;
		feed = feedbean;
	}

	final TopicInfoAdapter owner;

	@Override
	public void onClick(View view) {

		owner.listener.clickFeedPhoto(position, feed);
	}
}
