/*
 * Forwards a tap on a feed row's more-photos icon to the adapter's item-action listener, passing
 * the row position and feed captured when that row was bound.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.FeedBean;

class MorePhotoClickListener3 implements View.OnClickListener {
    final int position;
    final FeedBean feed;
    final SearchListAdapter adapter;
    
    MorePhotoClickListener3(SearchListAdapter adapter, int postion, FeedBean feed) {
        this.adapter = adapter;
        this.position = postion;
        this.feed = feed;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.clickMorePhoto(position, feed);//更多图片
    }
}
