/*
 * Forwards a tap on a row's more-photos indicator to the FeedTagListAdapter2 listener as
 * clickMorePhoto. getView shows that indicator only when the feed has more than one attachment.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.FeedBean;

class MorePhotoBtnClickListener implements View.OnClickListener {
    final FeedTagListAdapter2 adapter;
    final int position;
    final FeedBean feed;

    MorePhotoBtnClickListener(FeedTagListAdapter2 paramFeedTagListAdapter2, int paramInt, FeedBean paramFeedBean)
    {
        this.adapter = paramFeedTagListAdapter2;
        this.position = paramInt;
        this.feed = paramFeedBean;
    }

    @Override
    public void onClick(View paramView)
    {
        this.adapter.listener.clickMorePhoto(this.position, this.feed);
    }
}
