/*
 * Forwards a tap on a feed row's delete button to FeedActionListener.clickDeleteBtn, passing the
 * position and feed captured when the row was bound.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.FeedBean;

class DeleteClickListener implements View.OnClickListener {
  final FeedListAdapter adapter;
  final int position;
  final FeedBean feed;

  DeleteClickListener(FeedListAdapter adapter, int position, FeedBean feed) {
    this.adapter = adapter;
    this.position = position;
    this.feed = feed;
  }

  @Override
  public void onClick(View v) {
    adapter.listener.clickDeleteBtn(position, feed);
  }
}
