/*
 * Shows Weibo friends as rows with an avatar and a name, filling BaseListAdapter's createItemView
 * hook from its items, inflater and context. Avatars load through Picasso at 150 by 150 pixels,
 * center-cropped, with the default avatar drawable shown while loading and on error.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.daldavex.paipai.R;
import com.daldavex.paipai.bean.ViewHolder;
import com.daldavex.paipai.models.WeiboBean;

import java.util.ArrayList;

public class WeiboFriendAdapter extends BaseListAdapter<WeiboBean> {
    public WeiboFriendAdapter(Context context, ArrayList<WeiboBean> items) {
        super(context, items);
    }

    @Override
    public View createItemView(int position, View itemView, ViewGroup parent) {
        WeiboBean weiboBean = (WeiboBean) this.items.get(position);
        if (itemView == null) {
            // Passing parent with attachToRoot false applies the layout's root params without
            // adding the row to the list directly.
            itemView = this.inflater.inflate(R.layout.item_weibo_friends, parent, false);
        }
        ImageView mAvatarIv = (ImageView) ViewHolder.get(itemView, (int) R.id.ivAvatar);
        TextView mNameTv = (TextView) ViewHolder.get(itemView, (int) R.id.tvName);
        Picasso.with(this.context).load(weiboBean.avatar).placeholder((int) R.drawable.default_hd_avatar).error((int) R.drawable.default_hd_avatar).resize(150, 150).centerCrop().into(mAvatarIv);
        mNameTv.setText(weiboBean.name);
        return itemView;
    }
}
