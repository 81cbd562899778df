/*
 * Handles a tap on a feed row's ask button by passing that feed's author, read at click time, to
 * RegionFeedAdapter.startChat.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.RegionFeedBean;

class AskClickListener implements View.OnClickListener {
    final RegionFeedAdapter adapter;
    final RegionFeedBean feed;

    AskClickListener(RegionFeedAdapter adapter, RegionFeedBean feed) {
        this.adapter = adapter;
        this.feed = feed;
    }

    @Override
    public void onClick(View v) {
        adapter.startChat(feed.user);
    }
}
