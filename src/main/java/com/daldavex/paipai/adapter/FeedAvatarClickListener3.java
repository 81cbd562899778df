/*
 * Forwards an avatar tap to clickFeedAvatar on the owning adapter's listener, which is read at tap
 * time, together with the row position and feed captured at bind time.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.FeedBean;

class FeedAvatarClickListener3 implements View.OnClickListener {

	final FeedBean feed;

	final int position;

	FeedAvatarClickListener3(TopicInfoAdapter feedlistadapter1, int i,
			FeedBean feedbean) {
		owner = feedlistadapter1;
		position = i;
		feed = feedbean;
	}

	final TopicInfoAdapter owner;

	@Override
	public void onClick(View view) {

		owner.listener.clickFeedAvatar(position, feed);
	}
}
