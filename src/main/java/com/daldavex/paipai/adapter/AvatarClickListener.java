package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.FeedBean;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.ui.UserInfoActivity_;

/**
 * Holds the row position and feed captured at construction and passes both to the listener's
 * avatar callback. Built for a FriendListAdapter row instead, it opens the profile screen for the
 * row's user from the adapter's context, so that context must be able to start activities.
 */
class AvatarClickListener implements View.OnClickListener {
    final FeedTagListAdapter2 adapter;
    final int position;
    final FeedBean feed;
    private FriendListAdapter friendAdapter;
    private UserDetailBean user;

    AvatarClickListener(FeedTagListAdapter2 paramFeedTagListAdapter2, int paramInt, FeedBean paramFeedBean)
    {
        this.adapter = paramFeedTagListAdapter2;
        this.position = paramInt;
        this.feed = paramFeedBean;
    }

    AvatarClickListener(FriendListAdapter adapter, UserDetailBean user) {
        this(null, 0, null);
        this.friendAdapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View paramView)
    {
        if (this.friendAdapter != null) {
            UserInfoActivity_.intent(this.friendAdapter.context).userId(this.user.user_id).start();
            return;
        }
        // The adapter's listener must be set before clicks arrive; nothing here checks it for
        // null.
        this.adapter.listener.clickFeedAvatar(this.position, this.feed);
    }
}
