/*
 * Toggles one topic in its adapter's selection and swaps that row's check image to match, without
 * asking the adapter to redraw.
 */
package com.daldavex.paipai.adapter;

import android.view.View;
import android.widget.ImageView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.models.GuideTopicBean;

class TopicCheckListener implements View.OnClickListener {

	private final  GuideTopicAdapter adapter;
	private final  GuideTopicBean topic;
	private final ImageView checkIcon;

	TopicCheckListener(GuideTopicAdapter adapter, GuideTopicBean topic, ImageView checkIcon) {
		this.adapter = adapter;
		this.topic = topic;
		this.checkIcon = checkIcon;
	}

	@Override
	public void onClick(View v) {
		// Whether the topic is already chosen is decided by the list's contains, which uses the
		// bean's equals.
		if (adapter.selectedTopics.contains(topic)) {
			adapter.selectedTopics.remove(topic);
			checkIcon.setImageResource(R.drawable.ic_uncheck);
		}else {
			adapter.selectedTopics.add(topic);
			checkIcon.setImageResource(R.drawable.ic_checked);
		}
	}
}
