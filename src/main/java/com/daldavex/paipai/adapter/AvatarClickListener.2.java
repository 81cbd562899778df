package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.ui.UserInfoActivity_;

/**
 * Opens the profile screen for the user bound to the row. It starts from the adapter's context, so
 * that context must be able to start activities.
 */
class AvatarClickListener implements View.OnClickListener {

	private final FriendListAdapter adapter;
	private final UserDetailBean user;

	AvatarClickListener(FriendListAdapter adapter, UserDetailBean user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(final View paramView) {
		UserInfoActivity_.intent(adapter.context).userId(user.user_id).start();
	}
}
