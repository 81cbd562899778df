/*
 * Follow-icon click handler that passes the captured user and row position to the adapter's
 * followListener, which it reads only when the click happens.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.UserDetailBean;

class FollowClickHandler2 implements View.OnClickListener {
	final FriendListAdapter2 adapter;
	final UserDetailBean bean;
	final int position;

	FollowClickHandler2(FriendListAdapter2 adapter, UserDetailBean bean, int position) {
		this.adapter = adapter;
		this.bean = bean;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.followListener.clickFollowBtn(bean,position);
	}
}
