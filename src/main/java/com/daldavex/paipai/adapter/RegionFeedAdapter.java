/*
 * Binds region feed entries, each showing its author's avatar, nick and group badge, an ask button
 * and a horizontal strip of attachments. getView wires per-row listeners: AvatarClickListener4
 * opens the author's profile, AskClickListener calls startChat, and the attachments adapter calls
 * onAttachClick. initInflater needs context set first, and startChat needs chatGate;
 * InjectedRegionFeedAdapter supplies both.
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

import com.bumptech.glide.Glide;
import com.daldavex.paipai.R;
import com.daldavex.paipai.bean.ViewHolder;
import com.daldavex.paipai.models.AttachesBean;
import com.daldavex.paipai.models.RegionFeedBean;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.receiver.ChatDaoUtils;
import com.daldavex.paipai.ui.ChatActivity_;
import com.daldavex.paipai.ui.FeedInfoActivity_;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegionFeedAdapter extends BaseAdapter implements AttachesAdapter.OnAttachClickListener {

    Context context;

    /**
     * Used by startChat to store the chat partner before the chat screen opens.
     */
    ChatDaoUtils chatGate;

    private LayoutInflater inflater;

    /**
     * Null until setFeeds. getCount and getItem treat null as empty, but appendFeeds and getView
     * need a non-null list.
     */
    private List<RegionFeedBean> feeds;

    void initInflater() {
        inflater = LayoutInflater.from(context);
    }

    public void setFeeds(List<RegionFeedBean> feeds) {
        this.feeds = feeds;
        this.notifyDataSetChanged();
    }

    /**
     * Requires an earlier setFeeds with a list that supports addAll; the new entries go into that
     * same caller-owned list.
     */
    public void appendFeeds(List<RegionFeedBean> feeds) {
        this.feeds.addAll(feeds);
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
        // Ids are positions, so they shift whenever entries are inserted ahead of a row.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_new_region_list, null);
        }

        ImageView avatarIv = ViewHolder.get(convertView, R.id.avatarIv);
        TextView userNameTv = ViewHolder.get(convertView, R.id.userNameTv);
        View layoutGroup = ViewHolder.get(convertView, R.id.layoutGroup);
        TextView tvGroupName = ViewHolder.get(convertView, R.id.tvGroupName);
        ImageView ivGroupIcon = ViewHolder.get(convertView, R.id.ivGroupIcon);
        View layoutAsk = ViewHolder.get(convertView, R.id.layoutAsk);
        RecyclerView attachesView = ViewHolder.get(convertView, R.id.mRecycleView);
        // A new horizontal LinearLayoutManager is installed on every bind, replacing whatever the
        // recycled view carried.
        attachesView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        final RegionFeedBean feed = feeds.get(position);
        UserDetailBean user = feed.user;
        // Without an author the avatar, nick, badge and ask button are reset.
        if (user != null) {

            // override(130, 130) with centerCrop decodes a square avatar, and dontAnimate avoids a
            // fade-in on each rebind.
            Glide.with(context).load(user.avatar)
                    .override(130, 130).centerCrop().placeholder(R.drawable.default_hd_avatar)
                    .dontAnimate()
                    .into(avatarIv);
            avatarIv.setOnClickListener(new AvatarClickListener4(this, user));
            userNameTv.setText(user.nick);

            String group_name = feed.user.group_name;
            // An empty or null group name hides the whole badge. Otherwise the icon loads at 50 by
            // 50 and the text color comes from the first keyword found, checked in this order,
            // with a fallback color when none match. For example, a name containing both the
            // second and third keywords gets the second keyword's color.
            if (TextUtils.isEmpty(group_name)) {
                layoutGroup.setVisibility(View.GONE);
            } else {
                Glide.with(context).load(feed.user.group_icon).override(50, 50).fitCenter().into(ivGroupIcon);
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

            layoutAsk.setOnClickListener(new AskClickListener(this, feed));
        } else {
            // Clearing the Glide target cancels any load still pending for the previous row before
            // the default avatar is set.
            Glide.clear(avatarIv);
            avatarIv.setImageResource(R.drawable.default_hd_avatar);
            avatarIv.setOnClickListener(null);
            userNameTv.setText("");
            layoutGroup.setVisibility(View.GONE);
            layoutAsk.setOnClickListener(null);
        }
        // The strip gets a new adapter when there is at least one attachment, else none.
        if (feed.attaches != null && feed.attaches.size() > 0) {
            bindAttachments(attachesView, feed.attaches);
        } else {
            attachesView.setAdapter(null);
        }

        return convertView;
    }

    /**
     * Records the analytics event event_home_ask with the asked user's nick. It then opens
     * ChatActivity_ with nick, uuid and user_id, but only when chatGate.saveUser returns true for
     * the user keyed by the string form of user_id; a false result skips the chat.
     */
    void startChat(UserDetailBean user) {
        Map<String, String> values = new HashMap<>();
        values.put("askednick", user.nick);
        com.umeng.analytics.b.a(context, "event_home_ask", values, 1);
        if (chatGate.saveUser(String.valueOf(user.user_id), user)) {
            ChatActivity_.intent(context).nick(user.nick).uuid(user.uuid).toId(user.user_id).start();
        }
    }

    /**
     * Builds a new AttachesAdapter over the attachments, with this adapter as its click listener,
     * each time a row is bound.
     */
    private void bindAttachments(RecyclerView attachesView, final List<AttachesBean> attaches) {
        List<String> attachesUrl = new ArrayList<String>();
        attachesUrl.clear();
        for (int i = 0; i < attaches.size(); i++) {
            attachesUrl.add(attaches.get(i).save_path_large);
        }

        AttachesAdapter attachesAdapter = new AttachesAdapter(context, attaches, this);
        attachesView.setAdapter(attachesAdapter);
    }

    /**
     * Opens FeedInfoActivity_ for the tapped attachment's feed_id.
     */
    @Override
    public void onAttachClick(int position, AttachesBean bean) {
        FeedInfoActivity_.intent(context).feedId(bean.feed_id).start();
    }
}
