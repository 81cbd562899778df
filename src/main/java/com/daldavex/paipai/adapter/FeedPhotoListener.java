/*
 * FeedTagListAdapter.getView attaches this to the cover image; a tap calls
 * adapter.listener.clickFeedPhoto with that bind's position and feed.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.FeedBean;

class FeedPhotoListener implements View.OnClickListener  {
	
	final FeedTagListAdapter adapter;
	final int position;
	final FeedBean feed;
	
	FeedPhotoListener (FeedTagListAdapter adapter,int position,FeedBean feed){
		this.adapter=adapter;
		this.position=position;
		this.feed=feed;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.clickFeedPhoto(position, feed);
	}

}
