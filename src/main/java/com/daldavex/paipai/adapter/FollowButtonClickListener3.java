/*
 * Forwards a follow-button tap to clickFollowBtn on the owning adapter's listener, with the row
 * position and feed captured when the listener was created.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.FeedBean;

class FollowButtonClickListener3 implements View.OnClickListener {

	final FeedBean feed;

	final int position;

	FollowButtonClickListener3(TopicInfoAdapter feedlistadapter1, int i,
			FeedBean feedbean) {
		owner = feedlistadapter1;
		position = i;
		feed = feedbean;
	}

	final TopicInfoAdapter owner;

	@Override
	public void onClick(View view) {

		owner.listener.clickFollowBtn(position, feed);

	}
}
