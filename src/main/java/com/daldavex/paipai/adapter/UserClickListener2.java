/*
 * Click handler for a user entry in the search list. It passes the row position and that user's
 * detail bean to the search adapter's listener, read at click time.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.UserDetailBean;

class UserClickListener2 implements View.OnClickListener {

	final UserDetailBean user;
	final int position;
	final SearchListAdapter adapter;

	UserClickListener2(SearchListAdapter adapter, int position,
			UserDetailBean user) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.clickUserBtn(position, user);
	}
}
