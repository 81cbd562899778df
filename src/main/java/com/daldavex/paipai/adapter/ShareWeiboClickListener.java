/*
 * On a tap, hands the captured position and feed to adapter.listener.shareWeibo. It then hides the
 * itemLayout given at construction and sets the adapter's expandedPosition to -1, in the same way
 * as the PengYou and WeChat listeners.
 */
package com.daldavex.paipai.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.daldavex.paipai.models.FeedBean;

class ShareWeiboClickListener implements View.OnClickListener {

	final FeedListAdapter adapter;
	final int position;
	final FeedBean feed;
	final RelativeLayout itemLayout;

	ShareWeiboClickListener(FeedListAdapter adapter, int position,
			FeedBean feed, RelativeLayout itemLayout) {
		this.adapter = adapter;
		this.position = position;
		this.feed = feed;
		this.itemLayout = itemLayout;
	}

	@Override
	public void onClick(View view) {
		adapter.listener.shareWeibo(position, feed);
		itemLayout.setVisibility(View.GONE);
		adapter.expandedPosition=-1;
	}

}
