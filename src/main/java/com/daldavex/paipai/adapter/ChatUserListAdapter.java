package com.daldavex.paipai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.daldavex.paipai.R;
import com.daldavex.paipai.bean.ViewHolder;
import com.daldavex.paipai.dao.ChatUser;
import com.daldavex.paipai.utils.MyLogger;
import com.daldavex.paipai.utils.StringUtils;
import com.daldavex.paipai.utils.TimeUtil;
import com.daldavex.paipai.utils.UserUtils;

import java.util.List;

/**
 * Lists chat partners with their avatar, gender icon, last message, time, distance and unread
 * count.
 */
public class ChatUserListAdapter extends BaseAdapter {
    Context context;
    UserUtils userUtils;
    private LatLng currentLocation;
    private LayoutInflater inflater;
    private List<ChatUser> users;
    private MyLogger logger = MyLogger.getLogger("MessageAdapter");

    void initInflater() {
        this.inflater = LayoutInflater.from(this.context);
        // The current location is read only here, so distances use the position from when the
        // adapter was set up.
        this.currentLocation = this.userUtils.getCurrentLatLng();
    }

    public void setUsers(List<ChatUser> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.users == null ? 0 : this.users.size();
    }

    @Override
    public Object getItem(int i) {
        return this.users == null ? null : (ChatUser) this.users.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_message_list, parent, false);
        }
        ChatUser user = (ChatUser) this.users.get(position);
        ImageView ivAvatar = (ImageView) ViewHolder.get(convertView, R.id.ivAvatar);
        TextView userNameTv = (TextView) ViewHolder.get(convertView, R.id.userNameTv);
        ImageView ivSex = (ImageView) ViewHolder.get(convertView, R.id.ivSex);
        TextView tvLastMessage = (TextView) ViewHolder.get(convertView, R.id.tvLastMessage);
        TextView tvDistance = (TextView) ViewHolder.get(convertView, R.id.tvDistance);
        TextView tvLastTime = (TextView) ViewHolder.get(convertView, R.id.tvLastTime);
        TextView tvUnReadCount = (TextView) ViewHolder.get(convertView, R.id.tvUnReadCount);
        String headImgUrl = user.getAvatar();
        // An empty avatar URL skips loading and leaves the image view as it was.
        if (!TextUtils.isEmpty(headImgUrl)) {
            Glide.with(this.context).load(headImgUrl).placeholder((int) R.drawable.default_hd_avatar).error((int) R.drawable.default_hd_avatar).override(110, 110).centerCrop().dontAnimate().into(ivAvatar);
        }
        int unReadCount = user.getUnread_count();
        userNameTv.setText(user.getNick());
        String str = user.getGender();
        // "f" and "m" pick the girl and boy icons; any other value shows the secret icon.
        if (str.equals("f")) {
            ivSex.setImageResource(R.drawable.ic_girl);
        } else if (str.equals("m")) {
            ivSex.setImageResource(R.drawable.ic_boy);
        } else {
            ivSex.setImageResource(R.drawable.ic_secret);
        }
        String time = TimeUtil.getDescriptionTimeFromTimestamp(user.getUpdate_time());
        String lat = user.getLat();
        String lng = user.getLng();
        String distance = "";
        LatLng userLatLng = null;
        tvLastTime.setText(time);
        // Missing coordinates leave userLatLng null, which leads to the unknown-distance label
        // below.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            this.logger.e("未能获取到用户的经纬度信息");
        } else {
            userLatLng = new LatLng(Double.valueOf(lat).doubleValue(), Double.valueOf(lng).doubleValue());
        }
        // A distance needs both the viewer's and the partner's positions; if either is null,
        // distance stays empty.
        if (!(this.currentLocation == null || userLatLng == null)) {
            distance = StringUtils.getDistance(AMapUtils.calculateLineDistance(userLatLng, this.currentLocation));
        }
        // Both branches wrap the text in square brackets.
        if (TextUtils.isEmpty(distance)) {
            tvDistance.setText("[" + this.context.getResources().getString(R.string.unknow_distance) + "]");
        } else {
            tvDistance.setText("[" + distance + "]");
        }
        // A count of zero or less hides the badge as INVISIBLE, which keeps its space in the
        // layout.
        if (unReadCount > 0) {
            tvUnReadCount.setVisibility(View.VISIBLE);
            tvUnReadCount.setText(String.valueOf(unReadCount));
        } else {
            tvUnReadCount.setVisibility(View.INVISIBLE);
            // The text is cleared so a recycled row never shows an old count.
            tvUnReadCount.setText("");
        }
        String lastMsg = user.getLast_msg();
        this.logger.e("最后一条消息：对话对象：" + user.getUuid() + " 消息内容：" + lastMsg);
        tvLastMessage.setText(lastMsg);
        return convertView;
    }
}
