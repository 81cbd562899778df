/*
 * Starts UserInfoActivity_ for the captured user's user_id when a RegionListAdapter avatar is
 * tapped. It uses the adapter's context as read at click time.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.ui.UserInfoActivity_;

class UserAvatarClickListener implements View.OnClickListener {
    final RegionListAdapter adapter;
    final UserDetailBean user;
    UserAvatarClickListener(RegionListAdapter adapter, UserDetailBean user) {
        this.adapter = adapter;
        this.user = user;
    }
    @Override
    public void onClick(View v) {
        UserInfoActivity_.intent(adapter.context).userId(user.user_id).start();
    }
}
