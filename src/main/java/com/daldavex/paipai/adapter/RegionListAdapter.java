/*
 * Binds region feed entries with author details, a follow button and an attachment strip, and
 * sends follow changes through followController. A follow tap goes to onFollowClick, which
 * remembers the row in selectedPosition and issues one of two controller requests. The controller
 * answers through objectCallBack, which stores the returned FollowBean on that row's author and
 * refreshes. initInflater registers this adapter as the controller's tag callback, so
 * followController and context must be set before it, as InjectedRegionListAdapter does.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.daldavex.paipai.R;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.bean.ViewHolder;
import com.daldavex.paipai.biz.UserApi;
import com.daldavex.paipai.models.AttachesBean;
import com.daldavex.paipai.models.FollowBean;
import com.daldavex.paipai.models.RegionFeedBean;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.ui.FeedInfoActivity_;

import java.util.ArrayList;
import java.util.List;

public class RegionListAdapter extends BaseAdapter implements AttachesAdapter.OnAttachClickListener, BaseCallbacks.ObjectCallback {

    private LayoutInflater inflater;

    Context context;

    /**
     * Receives the follow and unfollow requests; results reach this adapter through
     * objectCallBack.
     */
    UserApi followController;

    private List<RegionFeedBean> feeds;

    /**
     * Written by onFollowClick and read by objectCallBack. Only the latest tap is kept, so a
     * result that arrives after another tap is applied to the newer row.
     */
    private int selectedPosition;

    void initInflater() {
        inflater = LayoutInflater.from(context);
        followController.setTagCallback(this);
    }

    public void setFeeds(List<RegionFeedBean> feeds) {
        this.feeds = feeds;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return feeds == null ? 0 : feeds.size();
    }

    @Override
    public Object getItem(int position) {
        return feeds == null ? null : feeds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_region_list, null);
        }

        ImageView avatarIv = ViewHolder.get(convertView, R.id.avatarIv);
        TextView userNameTv = ViewHolder.get(convertView, R.id.userNameTv);
        View layoutGroup = ViewHolder.get(convertView, R.id.layoutGroup);
        TextView tvGroupName = ViewHolder.get(convertView, R.id.tvGroupName);
        ImageView ivGroupIcon = ViewHolder.get(convertView, R.id.ivGroupIcon);
        TextView followBtn = ViewHolder.get(convertView, R.id.followBtn);
        RecyclerView attachesView = ViewHolder.get(convertView, R.id.mRecycleView);
        attachesView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        final RegionFeedBean feed = feeds.get(position);
        UserDetailBean user = feed.user;
        if (user != null) {

            // Picasso resize plus centerCrop gives a 130 by 130 avatar, with the default avatar
            // shown until it loads.
            Picasso.with(context).load(user.avatar)
                    .resize(130, 130).centerCrop().placeholder(R.drawable.default_hd_avatar)
                    .into(avatarIv);
            avatarIv.setOnClickListener(new UserAvatarClickListener(this, user));
            userNameTv.setText(user.nick);

            String group_name = feed.user.group_name;
            // Hidden when the group name is empty. Otherwise the keyword checks below pick the
            // text color in order, the first match winning, with a fallback color.
            if (TextUtils.isEmpty(group_name)) {
                layoutGroup.setVisibility(View.GONE);
            } else {
                Picasso.with(context).load(feed.user.group_icon).resize(50, 50).centerCrop().into(ivGroupIcon);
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

            // A following value of 1 selects the followed style; any other value, including 0,
            // selects the add-follow style.
            FollowBean follow = feed.user.follow;
            if (follow != null) {
                if (follow.following == 1) {
                    followBtn.setBackgroundResource(R.drawable.btn_white_selector);
                    followBtn.setTextColor(Color.parseColor("#999999"));
                    followBtn.setText(R.string.has_attentioned);
                } else {
                    followBtn.setBackgroundResource(R.drawable.btn_trans_selector);
                    followBtn.setTextColor(Color.parseColor("#6a37cf"));
                    followBtn.setText(R.string.add_attention);
                }
            }

            // The listener captures the FollowBean bound now, so onFollowClick decides from this
            // snapshot rather than from the current feed data.
            followBtn.setOnClickListener(new FollowButtonClickListener2(this, position, follow, user));
        } else {
            // Cancelling the Picasso request stops a load started for the previous row from
            // landing on this recycled avatar.
            Picasso.with(context).cancelRequest(avatarIv);
            avatarIv.setImageResource(R.drawable.default_hd_avatar);
            avatarIv.setOnClickListener(null);
            userNameTv.setText("");
            layoutGroup.setVisibility(View.GONE);
            followBtn.setOnClickListener(null);
        }
        if (feed.attaches != null && feed.attaches.size() > 0) {
            bindAttachments(attachesView, feed.attaches);
        } else {
            attachesView.setAdapter(null);
        }

        return convertView;
    }

    private void bindAttachments(RecyclerView attachesView, final List<AttachesBean> attaches) {
        List<String> attachesUrl = new ArrayList<String>();
        attachesUrl.clear();
        for (int i = 0; i < attaches.size(); i++) {
            attachesUrl.add(attaches.get(i).save_path_large);
        }

        AttachesAdapter attachesAdapter = new AttachesAdapter(context, attaches, this);
        attachesView.setAdapter(attachesAdapter);
    }

    @Override
    public void onAttachClick(int position, AttachesBean bean) {
        FeedInfoActivity_.intent(context).feedId(bean.feed_id).start();
    }

    /**
     * Chooses by the (following, follower) pair: not following means follow and following means
     * unfollow, whatever follower is. For example, (0, 1) calls follow and (1, 1) calls unfollow.
     * A pair holding any value other than 0 or 1 does nothing, but selectedPosition is still
     * overwritten.
     */
    public void onFollowClick(int position, FollowBean follow, UserDetailBean user) {
        selectedPosition = position;
        if (follow.following == 0 && follow.follower == 0) { //互不关注
            follow(user);
        } else if (follow.following == 1 && follow.follower == 0) { //已关注
            unfollow(user);
        } else if (follow.following == 1 && follow.follower == 1) { //互相关注
            unfollow(user);
        } else if (follow.following == 0 && follow.follower == 1) { //TA关注我
            follow(user);
        }
    }

    /**
     * Issues the follow request as followController.loadUserDetail with the user's id.
     */
    private void follow(final UserDetailBean user) {
        followController.loadUserDetail(user.user_id);
    }

    /**
     * Issues the unfollow request as followController.loadUserGallery with the user's id.
     */
    private void unfollow(final UserDetailBean user) {
        followController.loadUserGallery(user.user_id);
    }

    /**
     * Here position is a request code, not a row. Only codes 106 and 109 are handled: each casts a
     * non-null result to FollowBean, stores it on the author at selectedPosition and refreshes. A
     * null result or any other code leaves the data untouched. When built through
     * InjectedRegionListAdapter, this runs on the main thread.
     */
    @Override
    public void objectCallBack(int position, Object result) {
        if (106 == position) {
            if (null != result) {
                FollowBean userFollowEntity = (FollowBean) result;
                feeds.get(selectedPosition).user.follow = userFollowEntity;
                notifyDataSetChanged();
            }
        } else if (109 == position) {
            if (null != result) {
                FollowBean userFollowEntity = (FollowBean) result;
                feeds.get(selectedPosition).user.follow = userFollowEntity;
                notifyDataSetChanged();
            }
        }
    }
}
