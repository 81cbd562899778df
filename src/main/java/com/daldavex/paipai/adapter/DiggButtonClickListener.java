/*
 * Handles taps on a feed's like button, switching between liking and unliking through the owning
 * adapter's action listener, based on the digg flag captured when the row was bound.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.ActionsBean;
import com.daldavex.paipai.models.FeedBean;

import java.util.HashMap;
import java.util.Map;

class DiggButtonClickListener implements View.OnClickListener {

	final FeedBean feed;

	final ActionsBean actions;

	final int position;

	DiggButtonClickListener(FeedListAdapter2 feedlistadapter1,
			ActionsBean actionsbean, int i, FeedBean feedbean) {
		owner = feedlistadapter1;
		actions = actionsbean;
		position = i;
		feed = feedbean;
	}

	final FeedListAdapter2 owner;

	@Override
	public void onClick(View view) {
		// With no actions the tap is ignored. Otherwise feed.user must be non-null, because its
		// nick goes into the attribute map for the b.a call that runs before clickDiggBtn.
		if (null != actions) {
			if (actions.digg) {
				owner.actionListener.clickDelDiggBtn(position, feed);
			} else {
				Map<String, String> attrs = new HashMap<String, String>();
				attrs.put("feedId", String.valueOf(feed.feed_id));
				attrs.put("nick", feed.user.nick);
				com.umeng.analytics.b.a(owner.context, "event_home_digg",
						attrs, 1);
				owner.actionListener.clickDiggBtn(position, feed);
			}
		}
	}
}
