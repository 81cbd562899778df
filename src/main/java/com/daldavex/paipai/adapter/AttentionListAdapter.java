/*
 * Backs a selectable list of users in which each row shows an avatar, a nickname, a check image
 * and an optional group badge, while the adapter keeps its own list of chosen users. Callers set
 * context, then call initialize(), then supply rows with setUsers. toggleSelectAll selects or
 * clears everyone, and getSelectedUserIds reads the choice back as a comma-joined id string. Each
 * row's check image gets a UserCheckClickListener built with this adapter, the row's user and the
 * image, and getView reads selectedUsers to draw the checked or unchecked state.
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
import com.daldavex.paipai.models.UserDetailBean;

import java.util.ArrayList;
import java.util.List;

public class AttentionListAdapter extends BaseAdapter {
    /**
     * Holds the chosen users. getView tests membership with List.contains, so whether a row
     * matches depends on UserDetailBean equality. setUsers does not change this list.
     */
    List<UserDetailBean> selectedUsers;
    Context context;
    private List<UserDetailBean> users;
    private LayoutInflater inflater;
    /**
     * This field is private and only toggleSelectAll writes it, so it holds the result of the last
     * toggle.
     */
    private boolean allSelected = false;

    /**
     * Must run after context is set and before any getView or toggleSelectAll call, because both
     * the inflater and selectedUsers are created here.
     */
    void initialize() {
        inflater = LayoutInflater.from(context);
        selectedUsers = new ArrayList<UserDetailBean>();
    }

    public void setUsers(List<UserDetailBean> models) {
        this.users = models;
        notifyDataSetChanged();
    }

    /**
     * Each call alternates between selecting every current user and clearing the selection, and
     * returns the new state. With no user list it changes nothing and returns false.
     */
    public boolean toggleSelectAll() {

        if (users == null) return false;

        if (!allSelected) {
            selectedUsers.clear();
            selectedUsers.addAll(users);
            allSelected = true;
        } else {
            selectedUsers.clear();
            allSelected = false;
        }

        notifyDataSetChanged();

        return allSelected;
    }

    public String getSelectedUserIds() {

        // Example: selected ids 3, 7 and 9 give "3,7,9", and an empty selection gives an empty
        // string.
        if (selectedUsers.isEmpty()) return "";

        StringBuffer userIds = new StringBuffer();

        for (int i = 0; i < selectedUsers.size(); i++) {

            if (i == 0) {
                userIds.append(selectedUsers.get(i).user_id);
            } else {
                userIds.append("," + selectedUsers.get(i).user_id);
            }
        }

        return userIds.toString();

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
        // A recycled row is re-bound in full below. Each check sets the view on both branches, so
        // nothing carries over from the previous user.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_attention_list, null);
        }

        UserDetailBean user = users.get(position);

        ImageView avatarImage = (ImageView) ViewHolder.get(convertView, R.id.avatarIv);
        TextView nameText = (TextView) ViewHolder.get(convertView, R.id.userNameTv);
        ImageView checkBtn = (ImageView) ViewHolder.get(convertView, R.id.checkBtn);
        View groupLayout = ViewHolder.get(convertView, R.id.layoutGroup);
        ImageView groupIcon = (ImageView) ViewHolder.get(convertView, R.id.ivGroupIcon);
        TextView groupName = (TextView) ViewHolder.get(convertView, R.id.tvGroupName);

        String avatar = user.avatar;
        Glide.with(context).load(avatar).override(110, 110).centerCrop().into(avatarImage);
        nameText.setText(user.nick);
        if (selectedUsers.contains(user)) {
            checkBtn.setImageResource(R.drawable.ic_checked);
        } else {
            checkBtn.setImageResource(R.drawable.ic_uncheck);
        }

        checkBtn.setOnClickListener(new UserCheckClickListener(this, user, checkBtn));

        String group = user.group_name;
        // A row with no group name hides the whole badge. Otherwise the text colour comes from the
        // first keyword the name contains, tested in this order, with grey #a8a8a8 as the
        // fallback.
        if (TextUtils.isEmpty(group)) {
            groupLayout.setVisibility(View.GONE);
        } else {
            Glide.with(context).load(user.group_icon).override(50, 50).fitCenter().into(groupIcon);
            groupLayout.setVisibility(View.VISIBLE);

            if (group.contains("当地人")) {
                groupName.setTextColor(Color.parseColor("#0031c9"));
            } else if (group.contains("地主")) {
                groupName.setTextColor(Color.parseColor("#f49100"));
            } else if (group.contains("达人")) {
                groupName.setTextColor(Color.parseColor("#8241fd"));
            } else {
                groupName.setTextColor(Color.parseColor("#a8a8a8"));
            }

            groupName.setText(group);
        }

        return convertView;
    }
}
