/*
 * Click handler for a follow button. It passes the row position and that user's detail bean to the
 * search adapter's listener as a follow click.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.UserDetailBean;

class FollowClickListener4 implements View.OnClickListener {

	final SearchListAdapter adapter;
	final UserDetailBean user;
	final int position;

	FollowClickListener4(SearchListAdapter adapter, int position,
			UserDetailBean user) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.clickFollowBtn(position, user);
	}
}
