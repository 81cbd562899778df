/*
 * Binds a list of users into item_new_friends rows, each with avatar, nick, a follow-status icon
 * and a group badge. Taps on the follow icon are not handled here: FollowClickHandler hands the
 * user and position to followListener. updateUser lets a caller replace one row's user and
 * refresh. initInflater needs context set first, as InjectedUserListAdapter does.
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

public class UserListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	Context context;
	private List<UserDetailBean> users;

	void initInflater() {
		inflater = LayoutInflater.from(context);
	}

	public void setFollowListener(OnFollowClickListener followListener) {
		this.followListener = followListener;
	}

	/**
	 * Read at click time by FollowClickHandler, so it must be set before any follow icon is
	 * tapped.
	 */
	OnFollowClickListener followListener;

	public void setUsers(List<UserDetailBean> users) {
		this.users = users;
		notifyDataSetChanged();
	}

	/**
	 * Replaces the entry in the list passed to setUsers, so position must be in range and that
	 * list must allow set.
	 */
	public void updateUser(UserDetailBean user, int position) {
		users.set(position, user);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_new_friends, null);
		}
		UserDetailBean user = users.get(position);
		ImageView avatarIv = ViewHolder.get(convertView, R.id.avatarIv);
		TextView userNameTv = ViewHolder.get(convertView, R.id.userNameTv);
		ImageView followStatusIv = ViewHolder.get(convertView, R.id.followStatusIv);
		View layoutGroup = ViewHolder.get(convertView, R.id.layoutGroup);
		ImageView ivGroupIcon = ViewHolder.get(convertView, R.id.ivGroupIcon);
		TextView tvGroupName = ViewHolder.get(convertView, R.id.tvGroupName);

		String avatar = user.avatar;
		// Glide decodes the avatar at 110 by 110 and fits it, and dontAnimate avoids a fade on
		// each rebind.
		Glide.with(context).load(avatar).placeholder(R.drawable.default_hd_avatar).override(110, 110).fitCenter().dontAnimate().into(avatarIv);
		userNameTv.setText(user.nick);
		FollowBean follow = user.follow;
		// The pair (following, follower) selects the icon: (0,0) and (0,1) share the add-follow
		// icon, while (1,0) and (1,1) each get their own. Any other pair leaves the recycled
		// view's image. The click listener is attached only when follow data exists; otherwise the
		// icon is hidden.
		if (follow != null) {
			followStatusIv.setVisibility(View.VISIBLE);
			if (follow.following == 0 && follow.follower == 0) {
				followStatusIv.setImageResource(R.drawable.card_icon_addattention);
			} else if (follow.following == 1 && follow.follower == 0) {
				followStatusIv.setImageResource(R.drawable.card_icon_attention);
			} else if (follow.following == 1 && follow.follower == 1) {
				followStatusIv.setImageResource(R.drawable.card_icon_arrow);
			} else if (follow.following == 0 && follow.follower == 1) {
				followStatusIv.setImageResource(R.drawable.card_icon_addattention);
			}
			followStatusIv.setOnClickListener(new FollowClickHandler(this, user, position));
		} else {
			followStatusIv.setVisibility(View.GONE);
		}

		String group_name = user.group_name;
		// Hidden when empty. Otherwise the first keyword found, checked in order, picks the text
		// color, falling back to a default color.
		if (TextUtils.isEmpty(group_name)) {
			layoutGroup.setVisibility(View.GONE);
		} else {
			Glide.with(context).load(user.group_icon).override(50, 50).fitCenter().into(ivGroupIcon);
			layoutGroup.setVisibility(View.VISIBLE);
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
	 * Callback for follow-icon taps, given the user and its row position.
	 */
	public static interface OnFollowClickListener {
		void clickFollowBtn(UserDetailBean user, int position);
	}

}
