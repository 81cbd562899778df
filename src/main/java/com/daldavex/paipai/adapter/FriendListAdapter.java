/*
 * Lists users with an avatar, a nickname, a follow-state icon and an optional group badge.
 * setUsers replaces the list, while addUsers and updateUser change it in place, and each asks the
 * list view to redraw. getView binds one user to a recycled row and attaches AvatarClickListener
 * and FollowClickListener to it. followListener is stored package-private for code outside this
 * class to read.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.daldavex.paipai.models.FollowBean;
import com.daldavex.paipai.models.UserDetailBean;

import java.util.List;

public class FriendListAdapter extends BaseAdapter {


	Context context;

	private LayoutInflater mInflater;

	private List<UserDetailBean> users;

	void initInflater() {
		mInflater = LayoutInflater.from(context);
	}

	public void setFollowListener(OnFollowBtnClickListener listener) {
		this.followListener = listener;
	}

	public void setUsers(List<UserDetailBean> users) {
		this.users = users;
		notifyDataSetChanged();
	}

	public void addUsers(List<UserDetailBean> users) {
		// Appends to the current list, so setUsers must have supplied a list that is not null and
		// that can grow.
		this.users.addAll(users);
		notifyDataSetChanged();
	}

	public void updateUser(UserDetailBean user, int position) {
		// Replaces the user at position in place, so the index must be within the current list.
		this.users.set(position, user);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return users == null ? 0 : users.size();
	}

	@Override
	public Object getItem(int position) {
		return users == null ? null : users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_friend_list, null);
		}
		final UserDetailBean user = users.get(position);

		ImageView avatarIv = (ImageView) ViewHolder.get(convertView, R.id.avatarIv);
		TextView nickTv = (TextView) ViewHolder.get(convertView, R.id.userNameTv);
		ImageView followIv = (ImageView) ViewHolder.get(convertView, R.id.followStatusIv);
		View groupView = ViewHolder.get(convertView, R.id.layoutGroup);
		ImageView ivGroupIcon = (ImageView) ViewHolder.get(convertView, R.id.ivGroupIcon);
		TextView tvGroupName = (TextView) ViewHolder.get(convertView, R.id.tvGroupName);

		String avatar = user.avatar;
		// Only a non-empty avatar url gets a Glide load and a click handler.
		if (!TextUtils.isEmpty(avatar)) {
			Glide.with(context).load(avatar)
					.placeholder(R.drawable.default_hd_avatar).override(110, 110).centerCrop().dontAnimate().into(avatarIv);
			avatarIv.setOnClickListener(new AvatarClickListener(this, user));
		} else {
			// Clearing the view cancels any Glide load still pending from the row's earlier user
			// before the default image is shown, and the old click handler is removed.
			Glide.clear(avatarIv);
			avatarIv.setImageResource(R.drawable.default_hd_avatar);
			avatarIv.setOnClickListener(null);
		}
		nickTv.setText(user.nick);

		FollowBean follow = user.follow;
		if (follow != null) {
			followIv.setVisibility(View.VISIBLE);
			// Maps the two 0/1 flags to an icon: (0,0) and (0,1) show add-attention, (1,0) shows
			// attention, and (1,1) shows the arrow. Any other pair leaves the image as it was set
			// before.
			if (follow.following == 0 && follow.follower == 0) {
				followIv.setImageResource(R.drawable.card_icon_addattention);
			} else if (follow.following == 1 && follow.follower == 0) {
				followIv.setImageResource(R.drawable.card_icon_attention);
			} else if (follow.following == 1 && follow.follower == 1) {
				followIv.setImageResource(R.drawable.card_icon_arrow);
			} else if (follow.following == 0 && follow.follower == 1) {
				followIv.setImageResource(R.drawable.card_icon_addattention);
			}
			// The position is passed along so the click can be tied back to this row's index in
			// the list.
			followIv.setOnClickListener(new FollowClickListener(this, user, position));
		} else {
			followIv.setVisibility(View.GONE);
		}
		//显示团队标识信息
		String group_name = user.group_name;
		if (TextUtils.isEmpty(group_name)) {
			groupView.setVisibility(View.GONE);

		} else {
			Glide.with(context).load(user.group_icon).override(50, 50).fitCenter().into(ivGroupIcon);
			groupView.setVisibility(View.VISIBLE);

			// The badge colour is picked by which listed keyword the group name holds, checked in
			// this order. The first match wins, and a name with none of them gets #a8a8a8.
			if (group_name.contains("当地人")) {
				tvGroupName.setTextColor(Color.parseColor("#0031c9"));
			} else if (group_name.contains("地主")) {
				tvGroupName.setTextColor(Color.parseColor("#f49100"));
			} else if (group_name.contains("达人")) {
				tvGroupName.setTextColor(Color.parseColor("#8241fd"));
			} else {
				tvGroupName.setTextColor(Color.parseColor("#a8a8a8"));
			}
			tvGroupName.setText(group_name);
		}
		return convertView;
	}

	/**
	 * Package-private, so classes in the same package can reach the callback without a getter.
	 */
	OnFollowBtnClickListener followListener;

	public interface OnFollowBtnClickListener {
		void clickFollowBtn(UserDetailBean user, int position);
	}
}
