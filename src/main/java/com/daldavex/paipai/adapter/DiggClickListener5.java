/*
 * Toggles the like icon of one feed row and reports the change to the adapter's
 * FeedActionListener, choosing like or unlike from the ActionsBean captured at bind time.
 */
package com.daldavex.paipai.adapter;

import android.view.View;
import android.widget.ImageView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.models.ActionsBean;
import com.daldavex.paipai.models.FeedBean;

import java.util.HashMap;
import java.util.Map;

class DiggClickListener5 implements View.OnClickListener {

	final TopicInfoAdapter adapter;

	final ActionsBean actions;

	final ImageView diggIcon;

	final int position;

	final FeedBean feed;

	DiggClickListener5(TopicInfoAdapter adapter, ActionsBean actions, ImageView diggIcon, int position, FeedBean feed) {
		this.adapter = adapter;
		this.actions = actions;
		this.diggIcon = diggIcon;
		this.position = position;
		this.feed = feed;
	}

	@Override
	public void onClick(View v) {
		// Null actions means taps do nothing. The branch follows actions.digg, which this handler
		// never changes, so the next tap takes the same branch until the row is rebound with new
		// data.
		if (actions != null) {
			if (actions.digg) {
				diggIcon.setImageResource(R.drawable.ic_zan_home);

				this.adapter.listener.clickDelDiggBtn(position, feed);
			} else {
				Map<String, String> map = new HashMap<String, String>();
				map.put("feedId", String.valueOf(feed.feed_id));
				map.put("nick", feed.user.nick);
				com.umeng.analytics.b.a(adapter.context, "event_home_digg", map, 1);

				diggIcon.setImageResource(R.drawable.ic_zan_home_selected);

				this.adapter.listener.clickDiggBtn(position, feed);
			}
		}
	}

}
