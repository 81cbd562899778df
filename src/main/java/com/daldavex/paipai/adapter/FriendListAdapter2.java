/*
 * Adapter for a list of users, each row showing avatar, nickname, follow-status icon and an
 * optional group badge. setUsers and replaceUser change the data and trigger a redraw. getView
 * reuses or inflates the row, loads images with Glide, and picks the icon and badge colour from
 * the user's fields. Follow-icon clicks reach the listener given to setFollowListener through
 * FollowClickHandler2. The inflater is built only by initInflater, which must run after context is
 * set and before the first row is drawn.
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

public class FriendListAdapter2 extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	private List<UserDetailBean> users;
	/**
	 * Package-private so FollowClickHandler2 can read it when a click happens.
	 */
	FollowClickListener followListener;

	void initInflater() {
		inflater = LayoutInflater.from(context);
	}

	public void setFollowListener(FollowClickListener followListener) {
		this.followListener = followListener;
	}

	public void setUsers(List<UserDetailBean> users) {
		this.users = users;
		notifyDataSetChanged();
	}

	/**
	 * Changes the current list in place; position must lie within that list.
	 */
	public void replaceUser(UserDetailBean user, int position) {
		users.set(position, user);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be attached before setUsers.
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
		// Recycled rows keep their earlier state, so both the follow icon and the group badge
		// reset their visibility below.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.item_search_friend_list, null);

		UserDetailBean user = users.get(position);

		ImageView ivAvatar = ViewHolder.get(convertView, R.id.avatarIv);
		TextView tvName = ViewHolder.get(convertView, R.id.userNameTv);
		ImageView ivFollowStatus = ViewHolder.get(convertView, R.id.followStatusIv);

		View layoutGroup = ViewHolder.get(convertView, R.id.layoutGroup);
		ImageView ivGroupIcon = ViewHolder.get(convertView, R.id.ivGroupIcon);
		TextView tvGroupName = ViewHolder.get(convertView, R.id.tvGroupName);

		String avatar = user.avatar;
		Glide.with(context).load(avatar).placeholder(R.drawable.default_hd_avatar).override(110, 110).centerCrop().into(ivAvatar);

		tvName.setText(user.nick);

		FollowBean follow = user.follow;
		if (follow != null) {
			ivFollowStatus.setVisibility(View.VISIBLE);
			// following/follower 0/0 and 0/1 show the add icon, 1/0 shows the attention icon, 1/1
			// shows the arrow.
			if (follow.following == 0 && follow.follower == 0) {
				ivFollowStatus.setImageResource(R.drawable.card_icon_addattention);
			} else if (follow.following == 1 && follow.follower == 0) {
				ivFollowStatus.setImageResource(R.drawable.card_icon_attention);
			} else if (follow.following == 1 && follow.follower == 1) {
				ivFollowStatus.setImageResource(R.drawable.card_icon_arrow);
			}else if(follow.following == 0 && follow.follower == 1){
				ivFollowStatus.setImageResource(R.drawable.card_icon_addattention);
			}
			// Each bind creates a new handler that holds this row's user and position.
			ivFollowStatus.setOnClickListener(new FollowClickHandler2(this, user, position));
		} else {
			ivFollowStatus.setVisibility(View.GONE);
		}

		String groupName = user.group_name;
		if (TextUtils.isEmpty(groupName)) {
			layoutGroup.setVisibility(View.GONE);
		} else {
			String groupIcon = user.group_icon;
			Glide.with(context).load(groupIcon).override(50, 50).centerCrop().into(ivGroupIcon);
			layoutGroup.setVisibility(View.VISIBLE);

			// The substrings are checked in order and the first match wins; a name matching none
			// gets grey #a8a8a8.
			if (groupName.contains("当地人")) {
				tvGroupName.setTextColor(Color.parseColor("#0031c9"));
			} else if (groupName.contains("地主")) {
				tvGroupName.setTextColor(Color.parseColor("#f49100"));
			} else if (groupName.contains("达人")) {
				tvGroupName.setTextColor(Color.parseColor("#8241fd"));
			} else {
				tvGroupName.setTextColor(Color.parseColor("#a8a8a8"));
			}
			tvGroupName.setText(groupName);
		}
		return convertView;
	}

	public interface FollowClickListener {
		void clickFollowBtn(UserDetailBean bean, int position);
	}
}
