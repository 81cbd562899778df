package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.FeedBean;

/**
 * Forwards a tap on the follow button to the listener, which decides whether to follow or
 * unfollow.
 */
class FollowClickListener implements View.OnClickListener  {
	
	final FeedTagListAdapter adapter;
	final int position;
	final FeedBean feed;
	
	FollowClickListener (FeedTagListAdapter adapter,int position,FeedBean feed){
		this.adapter=adapter;
		this.position=position;
		this.feed=feed;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.clickFollowBtn(position, feed);
	}

}
