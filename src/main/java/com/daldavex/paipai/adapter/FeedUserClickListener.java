/*
 * Hands the feed's user to FeedListAdapter.startChat on a tap; unlike most listeners here, it
 * carries no row position.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.FeedBean;

class FeedUserClickListener implements View.OnClickListener  {
	
	final FeedListAdapter adapter;
	final FeedBean feed;
	
	FeedUserClickListener (FeedListAdapter adapter,FeedBean feed){
		this.adapter=adapter;
		this.feed=feed;
	}

	@Override
	public void onClick(View v) {
		adapter.startChat(feed.user);
	}

}
