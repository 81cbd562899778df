/*
 * Opens the topic detail screen for the tapped tag's topic_id, using the adapter's context; one
 * instance is attached to each tag view in a feed row.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.TopicsBean;
import com.daldavex.paipai.ui.TopicInfoActivity_;

class TopicClickListener6 implements View.OnClickListener {

	final TopicInfoAdapter adapter;

	final TopicsBean topic;

	TopicClickListener6(TopicInfoAdapter adapter, TopicsBean topic) {
		this.adapter = adapter;
		this.topic = topic;
	}

	@Override
	public void onClick(View v) {
		TopicInfoActivity_.intent(adapter.context)
				.topicId(topic.topic_id)
				.start();
	}

}
