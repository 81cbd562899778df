/*
 * Routes taps on topic views to one of two owners: a FeedListAdapter tag is forwarded as
 * clickTopicBtn with the row position and TopicsBean, and a MenuAdapter topic row is forwarded as
 * onTopicClicked with its SubTopicBean.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.SubTopicBean;
import com.daldavex.paipai.models.TopicsBean;

class TopicClickListener implements View.OnClickListener {
  final FeedListAdapter adapter;
  final int position;
  final TopicsBean topicsBean;
  private MenuAdapter menuAdapter;
  private SubTopicBean topic;

  TopicClickListener(FeedListAdapter adapter, int position, TopicsBean topicsBean) {
    this.adapter = adapter;
    this.position = position;
    this.topicsBean = topicsBean;
  }

  /** For a MenuAdapter topic row: forwards the click, with its topic, to that adapter's listener. */
  TopicClickListener(MenuAdapter adapter, SubTopicBean topic) {
    this(null, 0, null);
    this.menuAdapter = adapter;
    this.topic = topic;
  }

  @Override
  public void onClick(View v) {
    // menuAdapter is set only by the MenuAdapter constructor, which leaves adapter null, so the
    // early return keeps that path away from adapter.listener.
    if (menuAdapter != null) {
      menuAdapter.listener.onTopicClicked(topic);
      return;
    }
    adapter.listener.clickTopicBtn(position, topicsBean);
  }
}
