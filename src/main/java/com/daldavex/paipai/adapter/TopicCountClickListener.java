/*
 * Opens the topic detail screen for the hot topic's topic_id when the count text is tapped. It
 * starts the screen from the HotTopicAdapter's context.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.HotTopicBean;
import com.daldavex.paipai.ui.TopicInfoActivity_;

class TopicCountClickListener implements View.OnClickListener {

    final HotTopicAdapter adapter;
    final HotTopicBean topic;

    TopicCountClickListener(HotTopicAdapter adapter, HotTopicBean topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        TopicInfoActivity_.intent(adapter.context).topicId(topic.topic_id).start();
    }
}
