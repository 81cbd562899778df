/*
 * Forwards a tap on a FeedListAdapter row's avatar to adapter.listener.clickFeedAvatar, passing
 * the position and feed captured when this listener was built.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.FeedBean;

class FeedAvatarClickListener implements View.OnClickListener  {
	
	final FeedListAdapter adapter;
	final int position;
	final FeedBean feed;
	
	FeedAvatarClickListener (FeedListAdapter adapter,int position,FeedBean feed){
		this.adapter=adapter;
		this.position=position;
		this.feed=feed;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.clickFeedAvatar(position, feed);
	}

}
