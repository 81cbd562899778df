/*
 * Backs a list of feed comments. Each row shows the avatar, nick, time and text, with a reply
 * prefix when the comment targets another user, and avatar clicks are handled by
 * CommentAvatarClickListener. The context must be set and initInflater called before rows render.
 * setComments replaces the list, addComment puts an entry at the top and appendComments adds to
 * the end, and each one refreshes the view. setLimit caps how many rows are shown.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldavex.paipai.R;
import com.daldavex.paipai.bean.ViewHolder;
import com.daldavex.paipai.models.FeedCommentBean;

import java.util.ArrayList;
import java.util.List;

public class FeedCommentAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	private List<FeedCommentBean> comments;

	private int limit;// 评论条数限制

	void initInflater() {
		inflater = LayoutInflater.from(context);
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setComments(List<FeedCommentBean> comments) {
		this.comments = comments;
		notifyDataSetChanged();
	}

	/**
	 * Needs a non-null list, set earlier by setComments or addComment; the given entries go after
	 * the existing ones.
	 */
	public void appendComments(List<FeedCommentBean> list) {
		comments.addAll(list);
		notifyDataSetChanged();
	}

	public void addComment(FeedCommentBean comment) {
		if (comments == null) {
			comments = new ArrayList<FeedCommentBean>();
		}
		comments.add(0, comment);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Zero means no cap. For example, with limit 3 and 5 comments this returns 3, and with 2
		// comments it returns 2.
		if (limit == 0) {
			return comments == null ? 0 : comments.size();
		}
		if (comments != null) {
			return comments.size() > limit ? limit : comments.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return comments == null ? null : comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_feed_info_comment_list, null);
		}
		FeedCommentBean bean = comments.get(position);
		ImageView avatarIv = ViewHolder.get(convertView, R.id.avatarIv);
		TextView userNameTv = ViewHolder.get(convertView, R.id.userNameTv);
		TextView timeTv = ViewHolder.get(convertView, R.id.createAtTv);
		TextView commentTv = ViewHolder.get(convertView, R.id.contentTv);
		String avatar = "";
		if (bean.user != null) {
			avatar = bean.user.avatar;
		}
		// When the avatar is missing or empty, any pending Glide load on the recycled view is
		// cleared, so an older request cannot replace the default image.
		if (!TextUtils.isEmpty(avatar)) {
			Glide.with(context).load(avatar)
					.placeholder(R.drawable.default_hd_avatar)
					.override(110, 110)
					.fitCenter()
					.dontAnimate()
					.into(avatarIv);
		} else {
			Glide.clear(avatarIv);
			avatarIv.setImageResource(R.drawable.default_hd_avatar);
		}
		userNameTv.setText(bean.user != null ? bean.user.nick : "");
		timeTv.setText(bean.created_at);
		String recipient = "";
		if (bean.to_user != null) {
			recipient = context.getResources().getString(R.string.reply) + bean.to_user.nick + ":";
		}
		commentTv.setText(recipient + bean.content);
		avatarIv.setOnClickListener(new CommentAvatarClickListener(this, bean));
		return convertView;
	}
}
