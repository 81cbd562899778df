/*
 * Lays out share photos in a two-column grid of square cells sized from the screen width.
 * initInflater, which needs context set, builds the inflater and computes the cell size. getView
 * then sizes each photo and cell to that size and loads the large image with Picasso.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.daldavex.paipai.R;
import com.daldavex.paipai.bean.ViewHolder;
import com.daldavex.paipai.models.ShareBean;

import java.util.List;

public class ShareGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	Context context;

	private int screenWidth;

	private List<ShareBean> shares;

	private AbsListView.LayoutParams layoutParams;
	private int columns = 2;	// 列数
	private int itemSize;

	void initInflater() {
		inflater = LayoutInflater.from(context);
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		computeItemSize(screenWidth);
	}

	/**
	 * Subtracts one margin for each gap between columns and splits the rest evenly with integer
	 * division. For example, width 1080 and margin 4 give (1080 - 4) / 2 = 538 pixels per cell.
	 * Calling it again rebuilds the shared layout params for views bound afterwards.
	 */
	public void computeItemSize(int screenWidth) {
		int margin = context.getResources().getDimensionPixelSize(R.dimen.view_2);
		itemSize = (screenWidth - margin * (columns - 1)) / columns;
		layoutParams = new AbsListView.LayoutParams(itemSize, itemSize);
	}

	public void setShares(List<ShareBean> shares) {
		this.shares = shares;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shares == null ? 0 : shares.size();
	}

	@Override
	public Object getItem(int position) {
		return shares == null ? null : shares.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_feed_info_share, null);
		}

		final ShareBean share = shares.get(position);

		ImageView zhanweiImage = ViewHolder.get(convertView, R.id.zhanweiImage);

		ImageView sharePhotoIv = ViewHolder.get(convertView, R.id.sharePhotoIv);
		sharePhotoIv.getLayoutParams().width = itemSize;
		sharePhotoIv.getLayoutParams().height = itemSize;
		// The placeholder view is handed to HideViewCallback, which Picasso calls when the load
		// finishes.
		Picasso.with(context).load(share.save_path_large).resize(itemSize, itemSize).into(sharePhotoIv, new HideViewCallback(this, zhanweiImage));
		
		convertView.setLayoutParams(layoutParams);
		return convertView;
	}

}
