/*
 * FeedTagListAdapter.getView attaches this to the avatar image; a tap calls
 * adapter.listener.clickFeedAvatar with the row position and feed captured at that bind.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.FeedBean;

class FeedItemAvatarClickListener implements View.OnClickListener  {
	
	final FeedTagListAdapter adapter;
	final int position;
	final FeedBean feed;
	
	FeedItemAvatarClickListener (FeedTagListAdapter adapter,int position,FeedBean feed){
		this.adapter=adapter;
		this.position=position;
		this.feed=feed;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.clickFeedAvatar(position, feed);
	}

}
