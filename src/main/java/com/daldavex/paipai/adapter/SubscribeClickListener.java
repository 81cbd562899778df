/*
 * Click handler for a topic's subscribe button in the choose-topic list. It passes the row
 * position and topic to the adapter's SubscribeListener, read at click time.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.TopicBean;

class SubscribeClickListener implements View.OnClickListener {

	final TopicBean topic;
	final TopicChooseAdapter adapter;
	final int position;

	SubscribeClickListener(TopicChooseAdapter adapter, int position,
                           TopicBean topic) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.topic = topic;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.subTopics(position, topic);
	}
}
