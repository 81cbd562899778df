/*
 * Per-row click handler that forwards a comment tap, with the row position and feed captured at
 * bind time, to the adapter's FeedActionListener.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.FeedBean;

class CommentClickListener4 implements View.OnClickListener {

	final TopicInfoAdapter adapter;

	final int position;

	final FeedBean feed;

	CommentClickListener4(TopicInfoAdapter adapter, int position, FeedBean feed) {
		this.adapter = adapter;
		this.position = position;
		this.feed = feed;
	}

	@Override
	public void onClick(View v) {
		this.adapter.listener.clickCommentBtn(position, feed);
	}

}
