package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.UserDetailBean;

/**
 * Forwards a follow-icon tap to the adapter's followListener. It passes the user and row position
 * captured at bind time, not the current ones.
 */
class FollowClickListener implements View.OnClickListener {

    private final FriendListAdapter adapter;
    private final UserDetailBean user;
    private final int position;

    FollowClickListener(FriendListAdapter adapter, UserDetailBean user, int position) {
        this.adapter = adapter;
        this.user = user;
        this.position = position;
    }

    @Override
    public void onClick(final View paramView) {
        adapter.followListener.clickFollowBtn(user, position);
    }
}
