package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.TopicsBean;

class TopicClickListener implements View.OnClickListener {
  final FeedListAdapter adapter;
  final int position;
  final TopicsBean topicsBean;

  TopicClickListener(FeedListAdapter adapter, int position, TopicsBean topicsBean) {
    this.adapter = adapter;
    this.position = position;
    this.topicsBean = topicsBean;
  }

  /**
   * position is the feed row's index at bind time, not the topic's index among its tags.
   */
  @Override
  public void onClick(View v) {
    adapter.listener.clickTopicBtn(position, topicsBean);
  }
}
