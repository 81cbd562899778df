/*
 * Handles a click on a feed row's like icon. It picks unlike or like from the captured actions
 * bean's digg flag, swaps the icon to match, and tells the adapter's listener which one happened.
 */
package com.daldavex.paipai.adapter;

import android.view.View;
import android.widget.ImageView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.models.ActionsBean;
import com.daldavex.paipai.models.FeedBean;

import java.util.HashMap;
import java.util.Map;

class DiggClickListener4 implements View.OnClickListener {

	final ActionsBean actions;
	final ImageView diggIcon;
	final int position;
	final FeedBean feed;
	final SearchListAdapter adapter;

	DiggClickListener4(SearchListAdapter adapter, ActionsBean actions,
			ImageView diggIcon, int position, FeedBean feed) {
		super();
		this.adapter = adapter;
		this.actions = actions;
		this.diggIcon = diggIcon;
		this.position = position;
		this.feed = feed;
	}

	@Override
	public void onClick(View v) {
		// Rows bound without an actions bean ignore the click.
		if (actions != null) {
			// The flag is only read here, never flipped, so both the icon and the reported action
			// follow the digg value the bean holds when the click arrives.
			if (actions.digg) {
				diggIcon.setImageResource(R.drawable.ic_zan_home);
				adapter.listener.clickDelDiggBtn(position, feed);
			} else {
				// umeng event calc
				Map<String, String> value = new HashMap<String, String>();
				// The map holds the feed id as text and the poster's nick. It is passed with the
				// adapter context, the name event_home_digg and the count 1.
				value.put("feedId", String.valueOf(feed.feed_id));
				value.put("nick", feed.user.nick);
				com.umeng.analytics.b.a(adapter.context, "event_home_digg",
						value, 1);
				diggIcon.setImageResource(R.drawable.ic_zan_home_selected);
				adapter.listener.clickDiggBtn(position, feed);
			}
		}
	}
}
