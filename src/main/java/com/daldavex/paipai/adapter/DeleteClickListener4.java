/*
 * Passes a delete-button click to the feed adapter's action listener with the row position and
 * feed item captured when the listener was created.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.FeedBean;

class DeleteClickListener4 implements View.OnClickListener {
    final FeedListAdapter2 adapter;
    final int position;
    final FeedBean feed;

    DeleteClickListener4(FeedListAdapter2 adapter2, int i, FeedBean feedBean) {
        this.adapter = adapter2;
        this.position = i;
        this.feed = feedBean;
    }

    @Override
    public void onClick(View v) {
        this.adapter.actionListener.clickDeleteBtn(this.position, this.feed);
    }
}
