/*
 * Lists users with an avatar, an optional group badge, a nickname, an optional title and a check
 * box. Every user passed to setUsers starts out checked. UserCheckListener toggles selectedUsers
 * and the box image. getSelectedUserIds joins the checked user ids for the caller.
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

import com.squareup.picasso.Picasso;
import com.daldavex.paipai.R;
import com.daldavex.paipai.bean.ViewHolder;
import com.daldavex.paipai.models.UserDetailBean;

import java.util.ArrayList;
import java.util.List;

public class GuideUserAdapter extends BaseAdapter {


	Context context;

	private LayoutInflater mInflater;

	private List<UserDetailBean> users;

	void initInflater() {
		mInflater = LayoutInflater.from(context);
	}

	public void setUsers(List<UserDetailBean> users) {
		this.users = users;
		// All users passed in are added to the selection, so every row starts checked.
		selectedUsers.addAll(users);
		notifyDataSetChanged();
	}

	List<UserDetailBean> selectedUsers = new ArrayList<>();

	/**
	 * Joins user_id values in selection order with commas. For example, users 12 and 40 give
	 * "12,40". An empty selection gives "".
	 */
	public String getSelectedUserIds() {
		String temp = "";
		if (selectedUsers.size() == 0) {
			return temp;
		} else {
			StringBuffer ids = new StringBuffer("");
			for (int i = 0; i < selectedUsers.size(); i++) {
				UserDetailBean destination = selectedUsers.get(i);
				if (i < selectedUsers.size() - 1) {
					ids.append(destination.user_id + ",");
				} else {
					ids.append(destination.user_id);
				}
			}
			return ids.toString();
		}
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
			convertView = mInflater.inflate(R.layout.item_guide_user, null);
		}
		final UserDetailBean user = users.get(position);
		ImageView userIconIv = (ImageView) ViewHolder.get(convertView, R.id.user_icon);
		ImageView user_from_iv = (ImageView) ViewHolder.get(convertView, R.id.user_from_iv);
		TextView usernameTv = (TextView) ViewHolder.get(convertView, R.id.username);
		TextView onewordTv = (TextView) ViewHolder.get(convertView, R.id.one_word);
		final ImageView checkIcon = (ImageView) ViewHolder.get(convertView, R.id.cb_select_pic);
		//加载用户通用头像
		Picasso.with(context).load(user.avatar).resize(100, 100).placeholder(R.drawable.default_hd_avatar).centerCrop().into(userIconIv);
		//加载用户团队标识,有则显示,否则隐藏
		String group_icon = user.group_icon;
		// The badge view is hidden when there is no group icon, so a recycled row does not keep an
		// earlier user's badge.
		if (!TextUtils.isEmpty(group_icon)) {
			user_from_iv.setVisibility(View.VISIBLE);
			Picasso.with(context).load(group_icon).resize(70, 70).centerCrop().into(user_from_iv);
		} else {
			user_from_iv.setVisibility(View.GONE);
		}
		usernameTv.setText(user.nick);
		// The title line is hidden rather than left blank when the title is empty.
		if (!TextUtils.isEmpty(user.title)) {
			onewordTv.setVisibility(View.VISIBLE);
			onewordTv.setText(user.title);
		} else {
			onewordTv.setVisibility(View.GONE);
		}

		// Rows are recycled, so the check image is set again from selectedUsers on every bind.
		// Matching uses the bean's equals.
		if (selectedUsers.contains(user)) {
			checkIcon.setImageResource(R.drawable.ic_checked);
		} else {
			checkIcon.setImageResource(R.drawable.ic_uncheck);
		}
		checkIcon.setOnClickListener(new UserCheckListener(this, user, checkIcon));
		return convertView;
	}

}
