/*
 * Click handler for a topic button in the search list. It passes the row position and topic bean
 * to the search adapter's listener, read at click time.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.TopicsBean;

class TopicClickListener5 implements View.OnClickListener {

	final TopicsBean topic;
	final int position;
	final SearchListAdapter adapter;

	TopicClickListener5(SearchListAdapter adapter, int position,
			TopicsBean topic) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.topic = topic;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.clickTopicBtn(position, topic);
	}
}
