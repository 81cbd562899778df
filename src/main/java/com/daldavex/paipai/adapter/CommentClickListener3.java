/*
 * Click handler for a feed's comment button. It passes the row position and that feed to the
 * search adapter's listener as a comment click.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.FeedBean;

class CommentClickListener3 implements View.OnClickListener {

	final SearchListAdapter adapter;
	final int position;
	final FeedBean feed;

	CommentClickListener3(SearchListAdapter adapter, int position,
			FeedBean feed) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.feed = feed;
	}

	@Override
	public void onClick(View v) {
		// The listener is read when the click happens, not when this handler is built.
		adapter.listener.clickCommentBtn(position, feed);
	}
}
