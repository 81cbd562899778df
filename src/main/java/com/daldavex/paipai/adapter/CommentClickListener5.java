/*
 * Passes a comment-button click to the feed adapter's action listener with the row position and
 * feed item captured when the listener was created.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.FeedBean;

class CommentClickListener5 implements View.OnClickListener {
    final FeedListAdapter2 adapter;
    final int position;
    final FeedBean feed;

    CommentClickListener5(FeedListAdapter2 adapter2, int i, FeedBean feedBean) {
        this.adapter = adapter2;
        this.position = i;
        this.feed = feedBean;
    }

    @Override
    public void onClick(View v) {
        this.adapter.actionListener.clickCommentBtn(this.position, this.feed);
    }
}
