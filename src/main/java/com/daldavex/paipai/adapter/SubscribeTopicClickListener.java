/*
 * Click handler for subscribing to a topic in the search list. It passes the row position and
 * topic bean to the search adapter's listener, read at click time.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.TopicsBean;

class SubscribeTopicClickListener implements View.OnClickListener {

	final TopicsBean topic;
	final int position;
	final SearchListAdapter adapter;

	SubscribeTopicClickListener(SearchListAdapter adapter, int position,
			TopicsBean topic) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.topic = topic;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.clickSubscriptTopic(position, topic);
	}
}
