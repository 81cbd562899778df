/*
 * Hands the feed item's user to the adapter's askUser when the view this listener is attached to
 * is clicked.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.FeedBean;

class UserAvatarClickListener2 implements View.OnClickListener {
    final FeedListAdapter2 adapter;
    final FeedBean feed;

    UserAvatarClickListener2(FeedListAdapter2 adapter2, FeedBean feedBean) {
        this.adapter = adapter2;
        this.feed = feedBean;
    }

    @Override
    public void onClick(View v) {
        this.adapter.askUser(this.feed.user);
    }
}
