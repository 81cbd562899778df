/*
 * Lists users, each with an avatar, a nickname and a follow-state icon. Context must be set before
 * initialize(). Rows come from setDiggers, grow with addDiggers and change one at a time with
 * updateDigger. Tapping the icon goes through DiggerFollowClickListener to the
 * DiggerFollowListener from setFollowListener, passing the digger and position, which the caller
 * can then use with updateDigger.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldavex.paipai.R;
import com.daldavex.paipai.bean.ViewHolder;
import com.daldavex.paipai.models.DiggerBean;
import com.daldavex.paipai.models.FollowBean;

import java.util.List;

public class DiggerAdapter extends BaseAdapter {
    Context context;
    DiggerFollowListener followListener;
    private List<DiggerBean> diggers;
    private LayoutInflater inflater;

    void initialize() {
        inflater = LayoutInflater.from(context);
    }

    public void setFollowListener(DiggerFollowListener listener) {
        this.followListener = listener;
    }

    public void setDiggers(List<DiggerBean> diggers) {
        this.diggers = diggers;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list given to setDiggers, so that list must already exist and accept
     * additions.
     */
    public void addDiggers(List<DiggerBean> list) {

        this.diggers.addAll(list);
        notifyDataSetChanged();
    }

    public void updateDigger(DiggerBean digger, int position) {

        diggers.set(position, digger);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return diggers == null ? 0 : diggers.size();
    }

    @Override
    public Object getItem(int position) {
        return diggers == null ? null : diggers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_digger_list, parent, false);
        }

        DiggerBean digger = diggers.get(position);
        ImageView avatarImage = (ImageView) ViewHolder.get(convertView, R.id.avatarIv);
        TextView nameText = (TextView) ViewHolder.get(convertView, R.id.userNameTv);
        ImageView followImage = (ImageView) ViewHolder.get(convertView, R.id.followStatusIv);

        // The default avatar shows while loading, and dontAnimate turns off Glide's transition.
        Glide.with(context).load(digger.avatar).override(110, 110).placeholder(R.drawable.default_hd_avatar).centerCrop().dontAnimate().into(avatarImage);
        nameText.setText(digger.nick);

        FollowBean follow = digger.follow;

        // A user with no follow data gets no icon and no click handler.
        if (follow != null) {
            followImage.setVisibility(View.VISIBLE);

            // The following/follower pair picks the icon: 0/0 and 0/1 give the add icon, 1/0 gives
            // the attention icon, and 1/1 gives the arrow. Any other values set no new image.
            if (follow.following == 0 && follow.follower == 0) {
                followImage.setImageResource(R.drawable.card_icon_addattention);
            } else if (follow.following == 1 && follow.follower == 0) {
                followImage.setImageResource(R.drawable.card_icon_attention);
            } else if (follow.following == 1 && follow.follower == 1) {
                followImage.setImageResource(R.drawable.card_icon_arrow);
            } else if (follow.following == 0 && follow.follower == 1) {
                followImage.setImageResource(R.drawable.card_icon_addattention);
            }

            followImage.setOnClickListener(new DiggerFollowClickListener(this, digger, position));

        } else {
            followImage.setVisibility(View.GONE);
        }

        return convertView;
    }

    public interface DiggerFollowListener {
        void clickFollowBtn(DiggerBean digger, int position);
    }
}
