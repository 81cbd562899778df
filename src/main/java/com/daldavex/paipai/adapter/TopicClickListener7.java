/*
 * Opens the topic detail screen for a topic's topic_id, using the feed adapter's context to build
 * the intent. The topic is fixed when the listener is created.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.TopicsBean;
import com.daldavex.paipai.ui.TopicInfoActivity_;

class TopicClickListener7 implements View.OnClickListener {
    final FeedListAdapter2 adapter;
    final TopicsBean topic;

    TopicClickListener7(FeedListAdapter2 adapter2, TopicsBean topicsBean) {
        this.adapter = adapter2;
        this.topic = topicsBean;
    }

    @Override
    public void onClick(View v) {
        TopicInfoActivity_.intent(this.adapter.context).topicId(this.topic.topic_id).start();
    }
}
