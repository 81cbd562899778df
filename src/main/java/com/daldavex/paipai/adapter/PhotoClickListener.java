/*
 * Forwards a tap on a row's main photo to the FeedTagListAdapter2 listener as clickFeedPhoto.
 * getView attaches it to every row, including rows without attachments.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.FeedBean;

class PhotoClickListener implements View.OnClickListener {
    final FeedTagListAdapter2 adapter;
    final int position;
    final FeedBean feed;

    PhotoClickListener(FeedTagListAdapter2 paramFeedTagListAdapter2, int paramInt, FeedBean paramFeedBean)
    {
        this.adapter = paramFeedTagListAdapter2;
        this.position = paramInt;
        this.feed = paramFeedBean;
    }

    @Override
    public void onClick(View paramView)
    {
        this.adapter.listener.clickFeedPhoto(this.position, this.feed);
    }
}
