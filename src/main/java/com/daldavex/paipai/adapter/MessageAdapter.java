/*
 * Builds the rows of a message list and picks the layout from each message's category. Category 4
 * with follow data is a follow notice with a button, 2 is a reply, 1 is a like of the user's
 * share, and 3 is a wishlist addition; any other message shows only the sender line. Every row
 * shows the sender's avatar, nick and time, and tapping the avatar opens the sender's profile.
 * Feed rows load a thumbnail through a per-category Glide target that drives the load-status text,
 * and tapping a colored thumbnail opens the feed. context and initInflater must be set first, as
 * ContextMessageAdapter does.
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
import com.daldavex.paipai.models.MessageBean;
import com.daldavex.paipai.models.MessageFeedBean;
import com.daldavex.paipai.utils.PixelUtil;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

    Context context;

    private List<MessageBean> messages;
    private LayoutInflater inflater;

    void initInflater() {
        inflater = LayoutInflater.from(context);
    }

    public void setMessages(List<MessageBean> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list stored by setMessages, so setMessages must already have supplied a
     * modifiable list.
     */
    public void addMessages(List<MessageBean> list) {
        messages.addAll(list);
        notifyDataSetChanged();
    }

    public void updateMessage(MessageBean bean, int position) {
        // Replaces the entry at position in place, so the index must lie within the current list.
        messages.set(position, bean);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages == null ? null : messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_inform_list, parent, false);
        }

        final MessageBean messageBean = messages.get(position);

        ImageView avatarIv = ViewHolder.get(convertView, R.id.avatarIv);
        // from_user is read for every row, so each message bound here must carry a sender. The
        // avatar is fetched at 110 by 110 pixels and set without an animation.
        Glide.with(context).load(messageBean.from_user.avatar).override(110, 110).placeholder(
                R.drawable.default_hd_avatar).centerCrop().dontAnimate().into(
                        avatarIv);

        avatarIv.setOnClickListener(new UserClickListener(this,messageBean));

        TextView userNameTv = ViewHolder.get(convertView, R.id.userNameTv);
        TextView createAtTv = ViewHolder.get(convertView, R.id.createAtTv);
        TextView contentTv = ViewHolder.get(convertView, R.id.contentTv);
        ImageView ivPhoto = ViewHolder.get(convertView, R.id.ivPhoto);
        TextView tvLoadStatus = ViewHolder.get(convertView, R.id.tvLoadStatus);
        TextView follow_btn = ViewHolder.get(convertView, R.id.follow_btn);

        userNameTv.setText(messageBean.from_user.nick);
        createAtTv.setText(messageBean.created_at);

        MessageFeedBean feedBean = messageBean.feed;

        // A category 4 message without follow data fails this test, matches none of the later
        // branches, and gets the blank layout.
        if (messageBean.from_user.follow != null && messageBean.category == 4) {
            follow_btn.setOnClickListener(new FollowButtonClickListener(this, position, messageBean));
            contentTv.setText(R.string.has_attentioned_you);
            ivPhoto.setVisibility(View.GONE);
            tvLoadStatus.setVisibility(View.GONE);
            follow_btn.setVisibility(View.VISIBLE);

            FollowBean follow = messageBean.from_user.follow;
            // Only following decides the button. A value of 0 shows the purple add-follow style
            // and 1 shows the gray already-followed style, whatever follower is. Values other than
            // 0 and 1 match no branch and leave the button as it was.
            if (follow.following == 0 && follow.follower == 0) {
                follow_btn.setText(R.string.add_attention);
                follow_btn.setTextColor(context.getResources().getColor(R.color.purple));
                follow_btn.setBackgroundResource(R.drawable.shape_follow);
            } else if (follow.following == 1 && follow.follower == 0) {
                follow_btn.setText(R.string.has_attentioned);
                follow_btn.setTextColor(context.getResources().getColor(R.color.gray));
                follow_btn.setBackgroundResource(R.drawable.shape_gray);
            } else if (follow.following == 1 && follow.follower == 1) {
                follow_btn.setText(R.string.has_attentioned);
                follow_btn.setTextColor(context.getResources().getColor(R.color.gray));
                follow_btn.setBackgroundResource(R.drawable.shape_gray);
            } else if (follow.following == 0 && follow.follower == 1) {
                follow_btn.setText(R.string.add_attention);
                follow_btn.setTextColor(context.getResources().getColor(R.color.purple));
                follow_btn.setBackgroundResource(R.drawable.shape_follow);
            }

        }
        //回复
        else if (messageBean.category == 2) {
            ivPhoto.setVisibility(View.VISIBLE);
            tvLoadStatus.setVisibility(View.VISIBLE);
            follow_btn.setVisibility(View.GONE);
            // Example: with a target user nicknamed Ann and content hi, the text is the reply
            // string followed by "Ann": and then hi. Without a target user, only the content is
            // shown.
            String str = messageBean.comment.to_user != null ? context.getResources().getString(R.string.reply) + "\"" + messageBean.comment.to_user.nick + "\":" : "";
            contentTv.setText(str + messageBean.comment.content);

            if (feedBean != null) {
                if (!TextUtils.isEmpty(feedBean.color)) {
                    // The feed color is stored without a leading hash, so one is prepended for
                    // Color.parseColor; ff8800 becomes #ff8800.
                    ivPhoto.setBackgroundColor(Color.parseColor("#" + feedBean.color));
                    ivPhoto.setOnClickListener(new CommentFeedClickListener(this, messageBean));
                } else {
                    ivPhoto.setBackgroundColor(Color.TRANSPARENT);
                    // The listener is cleared so a reused row cannot keep the previous message's
                    // tap action. Only colored thumbnails open the feed.
                    ivPhoto.setOnClickListener(null);
                }
                // A new target is created for each binding, and it shows and hides tvLoadStatus as
                // this thumbnail loads.
                Glide.with(context).load(feedBean.save_path).override(150, 150).centerCrop().into(new CommentImageLoadListener(this,ivPhoto, tvLoadStatus));
            }
        }
        //赞了你的分享
        else if (messageBean.category == 1) {
            ivPhoto.setVisibility(View.VISIBLE);
            tvLoadStatus.setVisibility(View.VISIBLE);
            follow_btn.setVisibility(View.GONE);
            contentTv.setText(R.string.digged_your_share);
            if (feedBean != null) {
                if (!TextUtils.isEmpty(feedBean.color)) {
                    ivPhoto.setBackgroundColor(Color.parseColor("#" + feedBean.color));
                    ivPhoto.setOnClickListener(new DiggFeedClickListener(this, messageBean));
                } else {
                    ivPhoto.setBackgroundColor(Color.TRANSPARENT);
                    ivPhoto.setOnClickListener(null);
                }
                // The like thumbnail loads the same way as a reply thumbnail, at 150 by 150
                // pixels, through its own target type.
                Glide.with(context).load(feedBean.save_path).override(150, 150).centerCrop().into(new DiggImageLoadListener(this,ivPhoto, tvLoadStatus));
            }
        }
        //加入愿望清单
        else if (messageBean.category == 3) {
            ivPhoto.setVisibility(View.VISIBLE);
            tvLoadStatus.setVisibility(View.VISIBLE);
            follow_btn.setVisibility(View.GONE);
            contentTv.setText(R.string.added_wishlish);
            if (feedBean != null) {
                if (!TextUtils.isEmpty(feedBean.color)) {
                    ivPhoto.setBackgroundColor(Color.parseColor("#" + feedBean.color));
                    ivPhoto.setOnClickListener(new WishlistFeedClickListener(this, messageBean));
                } else {
                    ivPhoto.setBackgroundColor(Color.TRANSPARENT);
                    ivPhoto.setOnClickListener(null);
                }
                // The reply and like rows request 150 pixels, but the wishlist thumbnail is sized
                // as 150 dp converted to pixels.
                Glide.with(context).load(feedBean.save_path).override(PixelUtil.dp2px(150.0F), PixelUtil.dp2px(150.0F)).centerCrop().into(new WishlistImageLoadListener(this,ivPhoto, tvLoadStatus));
            }
        }
        else {
            // Any other message clears the content text and hides the image, status text and
            // button, since a reused row may still show them.
            contentTv.setText("");
            ivPhoto.setVisibility(View.GONE);
            tvLoadStatus.setVisibility(View.GONE);
            follow_btn.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Set through setFollowListener and read by FollowButtonClickListener at tap time, so it must
     * be set before any follow button is tapped.
     */
    OnFollowClickListener followListener;

    public void setFollowListener(OnFollowClickListener followListener) {
        this.followListener = followListener;
    }

    public interface OnFollowClickListener {
        void clickFollowBtn(int position, MessageBean messageBean);
    }
}
