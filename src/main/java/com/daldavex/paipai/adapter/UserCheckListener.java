/*
 * Toggles one user in its adapter's selection and swaps that row's check image to match, without
 * asking the adapter to redraw.
 */
package com.daldavex.paipai.adapter;

import android.view.View;
import android.widget.ImageView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.models.UserDetailBean;

class UserCheckListener implements View.OnClickListener {

	private final  GuideUserAdapter adapter;
	private final  UserDetailBean user;
	private final ImageView checkIcon;

	UserCheckListener(GuideUserAdapter adapter, UserDetailBean user, ImageView checkIcon) {
		this.adapter = adapter;
		this.user = user;
		this.checkIcon = checkIcon;
	}

	@Override
	public void onClick(View v) {
		// Membership is tested with contains and undone with remove, both of which use the bean's
		// equals.
		if (adapter.selectedUsers.contains(user)) {
			adapter.selectedUsers.remove(user);
			checkIcon.setImageResource(R.drawable.ic_uncheck);
		}else {
			adapter.selectedUsers.add(user);
			checkIcon.setImageResource(R.drawable.ic_checked);
		}
	}
}
