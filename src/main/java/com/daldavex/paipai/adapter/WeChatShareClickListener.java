/*
 * Forwards a tap on the row's shareWeChat option to the adapter's listener, then hides the
 * quick-share panel and clears expandedPosition so it stays closed on later rebinds without a
 * refresh.
 */
package com.daldavex.paipai.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.daldavex.paipai.models.FeedBean;

class WeChatShareClickListener implements View.OnClickListener {

	final TopicInfoAdapter adapter;

	final int position;

	final FeedBean feed;

	final RelativeLayout panel;

	WeChatShareClickListener(TopicInfoAdapter adapter, int position, FeedBean feed, RelativeLayout panel) {
		this.adapter = adapter;
		this.position = position;
		this.feed = feed;
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.shareWeChat(position, feed);
		panel.setVisibility(View.GONE);
		this.adapter.expandedPosition = -1;
	}

}
