/*
 * Binds a list of feed posts to rows that all use one layout. Each row shows the author's badge
 * and title, a photo sized to the screen width with stamp labels over it, like and comment counts,
 * the location, topic tags and the text. Each bind creates fresh click listener objects that
 * capture the row's position and feed, so a recycled row acts on the feed it now shows. context
 * and userUtils must be set before init(). setFeeds must supply a list before appendFeeds or the
 * edit methods are used, because those call the list directly.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.daldavex.paipai.R;
import com.daldavex.paipai.bean.ViewHolder;
import com.daldavex.paipai.models.ActionsBean;
import com.daldavex.paipai.models.AttachesBean;
import com.daldavex.paipai.models.FeedBean;
import com.daldavex.paipai.models.LabelBean;
import com.daldavex.paipai.models.LocationBean;
import com.daldavex.paipai.models.StampsBean;
import com.daldavex.paipai.models.TopicsBean;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.receiver.ChatDaoUtils;
import com.daldavex.paipai.ui.ChatActivity_;
import com.daldavex.paipai.utils.RegexUtils;
import com.daldavex.paipai.utils.UserUtils;
import com.daldavex.paipai.views.LabelView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedListAdapter2 extends BaseAdapter {
    private List<FeedBean> feeds;
    /**
     * getView writes the feed bound at each position here on every bind.
     */
    private SparseArray<FeedBean> feedsByPosition;
    private long currentUserId;
    private LayoutInflater inflater;
    Context context;
    private int screenWidth;
    /**
     * This single instance, given 10-pixel side margins in init, is shared by every topic tag
     * view.
     */
    private LinearLayout.LayoutParams tagLayoutParams;

    UserUtils userUtils;
    ChatDaoUtils chatChecker;
    FeedActionListener actionListener;

    public interface FeedActionListener {
        void clickDiggBtn(int position, FeedBean feed);

        void clickDelDiggBtn(int position, FeedBean feed);

        void clickCommentBtn(int position, FeedBean feed);

        void clickDeleteBtn(int position, FeedBean feed);

        void clickShareBtn(int position, FeedBean feed);
    }

    public void setActionListener(FeedActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Reads context and userUtils, so both must be assigned first. The screen width captured here
     * fixes the photo width for all rows.
     */
    void init() {
        inflater = LayoutInflater.from(context);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        currentUserId = userUtils.getUserId();
        feedsByPosition = new SparseArray<FeedBean>();

        tagLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tagLayoutParams.setMargins(10, 0, 10, 0);
    }

    public void setFeeds(List<FeedBean> feeds) {
        this.feeds = feeds;
        notifyDataSetChanged();
    }

    /**
     * Adds into the list last given to setFeeds, so that list must be non-null and the caller's
     * own list object is changed.
     */
    public void appendFeeds(List<FeedBean> feeds) {
        this.feeds.addAll(feeds);
        notifyDataSetChanged();
    }

    /**
     * Replaces the entry only when the feed_id at that position matches, so a stale position that
     * now points at another feed is left alone. Positions past the end are ignored. There is no
     * notifyDataSetChanged call, so visible rows change only on their next bind.
     */
    public void updateFeed(int position, FeedBean feed) {
        if (feeds == null || position >= feeds.size()) {
            return;
        }

        if (feeds.get(position).feed_id == feed.feed_id) {
            feeds.set(position, feed);
        }
    }

    /**
     * Unlike updateFeed, this makes no feed_id check and refreshes the list at once.
     */
    public void replaceFeed(int position, FeedBean feed) {
        feeds.set(position, feed);
        notifyDataSetChanged();
    }

    /**
     * Removes the first element that equals the given feed by equals, not by position.
     */
    public void removeFeed(FeedBean feed) {
        feeds.remove(feed);
        notifyDataSetChanged();
    }

    public void removeFeedAt(int position) {
        feeds.remove(position);
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_user_feed_list, null);
        }

        final FeedBean feed = feeds.get(position);
        // SparseArray.append acts like put when the key is not larger than every stored key, so
        // binding a position again overwrites its entry.
        feedsByPosition.append(position, feed);

        ImageView avatarIv = ViewHolder.get(convertView, R.id.avatarIv);
        TextView nameTv = ViewHolder.get(convertView, R.id.nameTv);
        TextView timeTv = ViewHolder.get(convertView, R.id.timeTv);
        ImageView deleteBtn = ViewHolder.get(convertView, R.id.deleteBtn);
        RelativeLayout photoLayout = ViewHolder.get(convertView, R.id.photoLayout);
        RelativeLayout imagelayout = ViewHolder.get(convertView, R.id.imagelayout);
        ImageView photoIv = ViewHolder.get(convertView, R.id.photoIv);
        ImageView morePicIv = ViewHolder.get(convertView, R.id.morePicIv);
        TextView locationTv = ViewHolder.get(convertView, R.id.locationTv);
        TextView contentTv = ViewHolder.get(convertView, R.id.contentTv);
        LinearLayout tagsLayout = ViewHolder.get(convertView, R.id.tagsLayoutVi);
        View layoutGroup = ViewHolder.get(convertView, R.id.layoutGroup);
        ImageView ivGroupIcon = ViewHolder.get(convertView, R.id.ivGroupIcon);
        TextView tvGroupName = ViewHolder.get(convertView, R.id.tvGroupName);

        View layoutAsk = ViewHolder.get(convertView, R.id.layoutAsk);

        View mapLayout = ViewHolder.get(convertView, R.id.mapLayout);
        View zanLayout = ViewHolder.get(convertView, R.id.zanLayout);
        ImageView zanBtn = ViewHolder.get(convertView, R.id.zanBtn);
        TextView zanCountTv = ViewHolder.get(convertView, R.id.zanCountTv);
        View commentLayout = ViewHolder.get(convertView, R.id.commentLayout);
        ImageView commentBtn = ViewHolder.get(convertView, R.id.commentBtn);
        TextView commentCountTv = ViewHolder.get(convertView, R.id.commentCountTv);
        ImageView shareBtn = ViewHolder.get(convertView, R.id.shareBtn);
        LinearLayout user_desc_layout = ViewHolder.get(convertView, R.id.user_desc_layout);
        TextView user_desc = ViewHolder.get(convertView, R.id.user_desc);


        String bgWall = "", photoUrl = "";

        // Each visibility check sets both VISIBLE and GONE, because the row may be recycled from a
        // different author.
        if (feed.user != null) {
            bgWall = feed.user.avatar;
            String group_icon = feed.user.group_icon;
            String group_name = feed.user.group_name;

            if (!TextUtils.isEmpty(group_icon)) {
                ivGroupIcon.setVisibility(View.VISIBLE);
                Glide.with(context).load(group_icon).override(27, 27).centerCrop().dontAnimate().into(ivGroupIcon);
            } else {
                ivGroupIcon.setVisibility(View.GONE);
            }

            if (feed.user.is_landowner) {
                layoutGroup.setVisibility(View.VISIBLE);
                // The group_name text chooses between two badge labels and backgrounds, so
                // group_name must be non-null whenever is_landowner is true.
                if (group_name.contains("当地人")) {
                    tvGroupName.setText(R.string.local_people);
                    layoutGroup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_guide_user_local));
                } else {
                    tvGroupName.setText(R.string.landowner);
                    layoutGroup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_guide_user_landowner));
                }
            } else {
                layoutGroup.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(feed.user.title)) {
                user_desc_layout.setVisibility(View.VISIBLE);
                user_desc.setText(feed.user.title);
            } else {
                user_desc_layout.setVisibility(View.GONE);
            }
        }

        int attnum = 0;
        if (feed == null) {
            convertView = null;
        } else {
            photoUrl = "";
            AttachesBean attachesBean = null;
            nameTv.setText(feed.user != null ? feed.user.nick : "");
            timeTv.setText(feed.created_at);
            List<AttachesBean> attaches = feed.attaches;
            if (attaches != null && !attaches.isEmpty()) {

                // Only the first attachment is shown.
                attachesBean = attaches.get(0);
                photoUrl = attachesBean.save_path;
                attnum = attaches.size();
            }

            // The height keeps the photo's aspect ratio at full screen width, multiplying before
            // dividing: a 1080-pixel screen and an 800x600 attachment give 1080*600/800 = 810.
            // Without an attachment, the NullPointerException is caught and the height stays 0,
            // which collapses photoLayout.
            int photoHeight = 0;
            try {
                photoHeight = screenWidth * attachesBean.height / attachesBean.width;
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            photoLayout.getLayoutParams().width = screenWidth;
            photoLayout.getLayoutParams().height = photoHeight;

            if (attachesBean != null && !TextUtils.isEmpty(attachesBean.color)) {
                // The stored color has no leading #, so one is added for Color.parseColor; for
                // example, ff8800 becomes #ff8800.
                photoLayout.setBackgroundColor(Color.parseColor("#" + attachesBean.color));
            }

            List<StampsBean> stamps = attachesBean == null ? null : attachesBean.stamps;
            if (null != stamps && stamps.size() > 0) {
                imagelayout.setVisibility(View.VISIBLE);
                // Labels from an earlier bind are removed first, because the row may be recycled.
                imagelayout.removeAllViews();

                // stamp positions are relative; scale them to the photo size
                for (int j = 0, len = stamps.size(); j < len; j++) {
                    StampsBean stamp = stamps.get(j);
                    LabelBean label = new LabelBean();
                    // Example: pos_x 0.5 on a layout 1080 pixels wide puts the label at x = 540.
                    label.pos_x = stamp.pos_x * photoLayout.getLayoutParams().width;
                    label.pos_y = stamp.pos_y * photoLayout.getLayoutParams().height;
                    label.content = stamp.content;

                    LabelView labelView = new LabelView(context);
                    labelView.setTag(stamp);
                    labelView.init(label);

                    labelView.draw(imagelayout, (int) label.pos_x, (int) label.pos_y, photoLayout.getLayoutParams().height);
                    labelView.wave();
                }
            } else {
                imagelayout.setVisibility(View.GONE);
            }

            // Picasso rejects an empty path string but accepts null, so an empty URL is turned
            // into null; for the avatar this shows the placeholder.
            Picasso.with(context).load(TextUtils.isEmpty(bgWall) ? null : bgWall)
                    .placeholder(R.drawable.default_hd_avatar).resize(110, 110).centerCrop().into(avatarIv);

            Picasso.with(context).load(TextUtils.isEmpty(photoUrl) ? null : photoUrl).resize(screenWidth, photoHeight).centerCrop().into(photoIv);

            // Taps on the avatar, the photo and the content all open the same feed detail screen,
            // through three separate listener classes.
            avatarIv.setOnClickListener(new FeedOpenClickListener(this, feed));
            photoIv.setOnClickListener(new FeedImageClickListener(this, feed));

            ActionsBean action = feed.actions;
            // When actions is null, the icon shows not liked and the digg listener ignores taps.
            if (action != null) {
                if (action.digg) {
                    zanBtn.setImageResource(R.drawable.ic_zan_home_selected);
                } else {
                    zanBtn.setImageResource(R.drawable.ic_zan_home);
                }
            } else {
                zanBtn.setImageResource(R.drawable.ic_zan_home);
            }
            // Appending an empty string turns each count into text; a bare int passed to setText
            // would be read as a string resource id.
            zanCountTv.setText(feed.digg_count + "");
            commentCountTv.setText(feed.comment_count + "");

            zanLayout.setOnClickListener(new DiggButtonClickListener(this, action, position, feed));
            commentLayout.setOnClickListener(new CommentClickListener5(this, position, feed));

            shareBtn.setOnClickListener(new ShareClickListener5(this, position, feed));

            if (currentUserId == feed.user_id) {
                deleteBtn.setVisibility(View.VISIBLE);
                layoutAsk.setVisibility(View.GONE);
            } else {
                deleteBtn.setVisibility(View.GONE);
                if (feed.user != null && feed.user.is_landowner) {
                    layoutAsk.setVisibility(View.VISIBLE);
                    layoutAsk.setOnClickListener(new UserAvatarClickListener2(this, feed));
                } else {
                    layoutAsk.setVisibility(View.GONE);
                }
            }

            deleteBtn.setOnClickListener(new DeleteClickListener4(this, position, feed));

            // The extra-pictures marker appears only with two or more attachments, because only
            // the first one is displayed.
            if (attnum > 1) {
                morePicIv.setVisibility(View.VISIBLE);
            } else {
                morePicIv.setVisibility(View.GONE);
            }
            morePicIv.setOnClickListener(new AttachesImageClickListener(this, feed));

            LocationBean location = feed.location;
            if (null != location) {
                locationTv.setVisibility(View.VISIBLE);
                locationTv.setText(location.name);
            } else {
                locationTv.setVisibility(View.GONE);
            }

            // Maps each tag text shown, such as #name#, to its topic id for handleFeedContent. A
            // repeated topic name keeps the last id, and the map stays empty when topics is null.
            Map<String, Long> idmap = new HashMap<String, Long>();

            if (feed.topics != null) {
                tagsLayout.setVisibility(View.VISIBLE);
                // Tags from an earlier bind are cleared before the new ones are inflated.
                tagsLayout.removeAllViews();

                List<TopicsBean> topics = feed.topics;
                for (TopicsBean tb : topics) {
                    String sb = "#" + tb.name + "#";

                    TextView tvTag = (TextView) inflater.inflate(R.layout.item_home_tag, null);
                    tvTag.setText(sb);
                    tvTag.setOnClickListener(new TopicClickListener7(this, tb));
                    tvTag.setLayoutParams(tagLayoutParams);
                    tagsLayout.addView(tvTag);

                    idmap.put(sb, tb.topic_id);
                }

                tagsLayout.requestLayout();
            } else {
                tagsLayout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(feed.content)) {
                contentTv.setVisibility(View.VISIBLE);
                RegexUtils.handleFeedContent(context, feed.content, contentTv, idmap);
                contentTv.setOnClickListener(new FeedContentClickListener4(this, feed));
            } else {
                contentTv.setVisibility(View.GONE);
            }

            // The map listener is attached even when there is no location; in that case a tap does
            // nothing.
            mapLayout.setOnClickListener(new LocationMapClickListener(this, feed));
        }
        return convertView;
    }

    /**
     * Chat starts only when saveUser, keyed by the user id as a string, returns true. The b.a call
     * before it runs either way.
     */
    void askUser(UserDetailBean toUser) {
        Map<String, String> attrs = new HashMap<String, String>();
        attrs.put("askednick", toUser.nick);
        com.umeng.analytics.b.a(context, "event_home_ask", attrs, 1);

        if (chatChecker.saveUser(String.valueOf(toUser.user_id), toUser)) {
            ChatActivity_.intent(context).nick(toUser.nick).uuid(toUser.uuid).toId(toUser.user_id).start();
        }
    }
}
