/*
 * Click handler for a feed's share button. It passes the row position and that feed to the search
 * adapter's listener as a share click.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.FeedBean;

class ShareClickListener3 implements View.OnClickListener {

	final SearchListAdapter adapter;
	final int position;
	final FeedBean feed;

	ShareClickListener3(SearchListAdapter adapter, int position, FeedBean feed) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.feed = feed;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.clickShareBtn(position, feed);
	}
}
