/*
 * FeedTagListAdapter.getView attaches this to the content text; a tap calls
 * adapter.listener.clickFeedContent with that bind's position and feed.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.FeedBean;

class FeedContentListener implements View.OnClickListener  {
	
	final FeedTagListAdapter adapter;
	final int position;
	final FeedBean feed;
	
	FeedContentListener (FeedTagListAdapter adapter,int position,FeedBean feed){
		this.adapter=adapter;
		this.position=position;
		this.feed=feed;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.clickFeedContent(position, feed);
	}

}
