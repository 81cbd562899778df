/*
 * Hands the feed's user to FeedTagListAdapter2.startChat on a tap. getView attaches it only for
 * feeds whose user is a landowner, so feed.user is non-null here.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.FeedBean;

class UserDescClickListener implements View.OnClickListener {
    final FeedTagListAdapter2 adapter;
    final FeedBean feed;

    UserDescClickListener(FeedTagListAdapter2 paramFeedTagListAdapter2, FeedBean paramFeedBean)
        {
            this.adapter = paramFeedTagListAdapter2;
            this.feed = paramFeedBean;
        }

        @Override
        public void onClick(View paramView)
        {
            this.adapter.startChat(this.feed.user);
        }
}
