/*
 * Each tap toggles the user in the owning AttentionListAdapter's selectedUsers and switches
 * checkIcon between the checked and unchecked drawables. Membership is tested with contains, so
 * the toggle depends on how UserDetailBean defines equality.
 */
package com.daldavex.paipai.adapter;

import android.view.View;
import android.widget.ImageView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.models.UserDetailBean;

class UserCheckClickListener implements View.OnClickListener {

	final AttentionListAdapter owner;
	final UserDetailBean user;
	final ImageView checkIcon;

	UserCheckClickListener(AttentionListAdapter owner, UserDetailBean user,
			ImageView checkIcon) {
		this.owner = owner;
		this.user = user;
		this.checkIcon = checkIcon;
	}

	@Override
	public void onClick(View v) {
		if (owner.selectedUsers.contains(user)) {
			owner.selectedUsers.remove(user);
			checkIcon.setImageResource(R.drawable.ic_uncheck);
		} else {
			owner.selectedUsers.add(user);
			checkIcon.setImageResource(R.drawable.ic_checked);
		}
	}
}
