/*
 * Starts UserInfoActivity_ for the captured user's user_id when a RegionFeedAdapter avatar is
 * tapped. It uses the adapter's context as it stands at click time.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.ui.UserInfoActivity_;

class AvatarClickListener4 implements View.OnClickListener {
    final RegionFeedAdapter adapter;
    final UserDetailBean user;

    AvatarClickListener4(RegionFeedAdapter adapter, UserDetailBean user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        UserInfoActivity_.intent(adapter.context).userId(user.user_id).start();
    }
}
