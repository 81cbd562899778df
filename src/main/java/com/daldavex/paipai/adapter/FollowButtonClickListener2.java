/*
 * Forwards a follow-button tap in RegionListAdapter to onFollowClick with the row position,
 * FollowBean and user captured when the row was bound. The follow value is therefore that
 * snapshot, not re-read from the feed at click time.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.FollowBean;
import com.daldavex.paipai.models.UserDetailBean;

class FollowButtonClickListener2 implements View.OnClickListener {
    final RegionListAdapter adapter;
    final int position;
    final FollowBean follow;
    final UserDetailBean user;
    FollowButtonClickListener2(RegionListAdapter adapter, int position, FollowBean follow, UserDetailBean user) {
        this.adapter = adapter;
        this.position =position;
        this.follow = follow;
        this.user = user;
    }
    @Override
    public void onClick(View v) {
        adapter.onFollowClick(position, follow, user);
    }
}
