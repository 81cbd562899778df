/*
 * Sends a follow-icon tap in UserListAdapter to the adapter's followListener, together with the
 * bound user and position. The listener is read at click time, so it must be set by then.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.UserDetailBean;

class FollowClickHandler implements View.OnClickListener {
	
	final UserListAdapter adapter;
	final UserDetailBean user;
	final int position;
	
	FollowClickHandler(UserListAdapter adapter, UserDetailBean user, int position) {
		this.adapter = adapter;
		this.user = user;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.followListener.clickFollowBtn(user, position);
	}
}
