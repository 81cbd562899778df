package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.SubTopicBean;

/**
 * Forwards a topic row click, with its topic, to the adapter's listener.
 */
class TopicClickListener implements View.OnClickListener {
  final MenuAdapter adapter;
  final SubTopicBean topic;

  TopicClickListener(MenuAdapter adapter, SubTopicBean topic) {
    this.adapter = adapter;
    this.topic = topic;
  }

  @Override
  public void onClick(View view) {

    adapter.listener.onTopicClicked(topic);

  }
}
