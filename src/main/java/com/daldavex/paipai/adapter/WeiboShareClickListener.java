/*
 * Sends a Weibo share for the captured feed through the owner's listener, then hides the given
 * layout and sets the owner's expandedPosition to -1.
 */
package com.daldavex.paipai.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.daldavex.paipai.models.FeedBean;

class WeiboShareClickListener implements View.OnClickListener {

	final FeedBean feed;

	final RelativeLayout layout;

	final int position;

	WeiboShareClickListener(TopicInfoAdapter feedlistadapter1, int i,
			FeedBean feedbean, RelativeLayout relativelayout) {
		owner = feedlistadapter1;
		position = i;
		feed = feedbean;
		layout = relativelayout;
	}

	final TopicInfoAdapter owner;

	@Override
	public void onClick(View view) {

		owner.listener.shareWeibo(position, feed);
		layout.setVisibility(View.GONE);
		// The reset is made on the shared owner adapter and runs after the listener call returns.
		owner.expandedPosition = -1;
	}
}
