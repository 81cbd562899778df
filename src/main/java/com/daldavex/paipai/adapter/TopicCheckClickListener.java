/*
 * Toggles one topic in the chooser adapter's selectedTopics list, keyed by topic name, updates the
 * check icon and passes the adapter's own list to its TopicChoseListener.
 */
package com.daldavex.paipai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.daldavex.paipai.R;
import com.daldavex.paipai.models.TopicBean;
import com.daldavex.paipai.views.ToastMaster;

class TopicCheckClickListener implements View.OnClickListener {

	final TopicChoseAdapter adapter;

	final TopicBean topic;

	final ImageView checkIcon;

	TopicCheckClickListener(final TopicChoseAdapter adapter, final TopicBean topic, final ImageView checkIcon) {
		this.adapter = adapter;
		this.topic = topic;
		this.checkIcon = checkIcon;
	}

	@Override
	public void onClick(View v) {
		// toggle selected
		if (adapter.selectedTopics.contains(topic.name)) {
			adapter.selectedTopics.remove(topic.name);
			checkIcon.setImageResource(R.drawable.ic_uncheck);

			adapter.listener.choseTopics(adapter.getSelectedTopics());

		} else {

			// At most three topics may be chosen: with three already selected, tapping a fourth
			// shows a toast and returns, leaving the list, the icon and the listener untouched.
			if (adapter.selectedTopics.size() >= 3) {
				// show toast
				ToastMaster.makeText(adapter.context, R.string.most_chose_three_topics, Toast.LENGTH_LONG);
				return;
			}

			adapter.selectedTopics.add(topic.name);
			checkIcon.setImageResource(R.drawable.ic_checked);

			adapter.listener.choseTopics(adapter.getSelectedTopics());
		}
	}

}
