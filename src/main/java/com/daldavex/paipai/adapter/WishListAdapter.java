/*
 * Shows wish entries as rows with a cover photo and a "country,name" location label. setWishes
 * stores the list, asks for a redraw and caches the screen width used to size covers. initInflater
 * must run first, which InjectedWishListAdapter does on construction.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.daldavex.paipai.R;
import com.daldavex.paipai.bean.ViewHolder;
import com.daldavex.paipai.models.WishBean;

import java.util.List;

public class WishListAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    private List<WishBean> wishes;
    private int screenWidth;

    void initInflater() {
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setWishes(List<WishBean> wishes) {
        this.wishes = wishes;
        notifyDataSetChanged();
        // screenWidth is only set here, so it stays 0 until setWishes has run once, and getView
        // uses it as the cover width.
        this.screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getCount() {
        return this.wishes == null ? 0 : this.wishes.size();
    }

    @Override
    public Object getItem(int position) {
        return this.wishes == null ? null : (WishBean) this.wishes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_wish_list, null);
        }
        WishBean wish = (WishBean) this.wishes.get(position);
        ImageView coverIv = (ImageView) ViewHolder.get(convertView, (int) R.id.ivPhoto);
        TextView destTv = (TextView) ViewHolder.get(convertView, (int) R.id.tvLocation);
        // The cover is decoded at screen width by the view_300 dimension height and center-cropped
        // to fill it.
        Picasso.with(this.context).load(wish.save_path).resize(this.screenWidth, this.context.getResources().getDimensionPixelSize(R.dimen.view_300)).centerCrop().into(coverIv);
        // A wish with no location shows an empty label; otherwise country "Japan" and name "Kyoto"
        // give "Japan,Kyoto" with no space after the comma.
        destTv.setText(wish.location != null ? wish.location.country + "," + wish.location.name : "");
        return convertView;
    }
}
