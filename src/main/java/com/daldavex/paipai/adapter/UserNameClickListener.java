/*
 * Hands the feed's user to FeedTagListAdapter.startChat on a tap; getView attaches it to layoutAsk
 * for landowner users.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.FeedBean;

class UserNameClickListener implements View.OnClickListener  {
	
	final FeedTagListAdapter adapter;
	final FeedBean feed;
	
	UserNameClickListener (FeedTagListAdapter adapter,FeedBean feed){
		this.adapter=adapter;
		this.feed=feed;
	}

	@Override
	public void onClick(View v) {
		adapter.startChat(feed.user);
	}


}
