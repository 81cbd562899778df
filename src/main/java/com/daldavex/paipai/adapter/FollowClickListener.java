package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.FeedBean;
import com.daldavex.paipai.models.UserDetailBean;

/**
 * Forwards a tap on the follow button to the listener, which decides whether to follow or
 * unfollow. Built for a FriendListAdapter row instead, it forwards to that adapter's
 * followListener the user and row position captured at bind time, not the current ones.
 */
class FollowClickListener implements View.OnClickListener  {
	
	final FeedTagListAdapter adapter;
	final int position;
	final FeedBean feed;
	private FriendListAdapter friendAdapter;
	private UserDetailBean user;
	
	FollowClickListener (FeedTagListAdapter adapter,int position,FeedBean feed){
		this.adapter=adapter;
		this.position=position;
		this.feed=feed;
	}

	FollowClickListener(FriendListAdapter adapter, UserDetailBean user, int position) {
		this((FeedTagListAdapter) null, position, null);
		this.friendAdapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		if (friendAdapter != null) {
			friendAdapter.followListener.clickFollowBtn(user, position);
			return;
		}
		adapter.listener.clickFollowBtn(position, feed);
	}

}
