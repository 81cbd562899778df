/*
 * Starts UserInfoActivity_ with the comment user's id when a comment avatar is clicked, using the
 * context of the adapter that created it; comments whose user is null are ignored.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.FeedCommentBean;
import com.daldavex.paipai.ui.UserInfoActivity_;

class CommentAvatarClickListener implements View.OnClickListener {
	final FeedCommentAdapter adapter;
	final FeedCommentBean comment;

	CommentAvatarClickListener(FeedCommentAdapter adapter, FeedCommentBean comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		if (comment.user != null) {
			UserInfoActivity_.intent(adapter.context).userId(comment.user.user_id).start();
		}
	}
}
