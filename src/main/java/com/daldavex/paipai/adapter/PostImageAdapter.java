/*
 * Shows a list of local image file paths as fixed-size square thumbnails. initInflater must run
 * after context is set and before the first getView, because it creates the inflater and reads the
 * size from the view_150 dimension. setPaths swaps the list and refreshes.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.daldavex.paipai.R;
import com.daldavex.paipai.bean.ViewHolder;

import java.io.File;
import java.util.List;

public class PostImageAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	Context context;

	private int width;
	private int height;

	/**
	 * Held by reference, not copied; null counts as an empty list.
	 */
	private List<String> paths;

	void initInflater() {
		inflater = LayoutInflater.from(context);
		width = context.getResources().getDimensionPixelSize(R.dimen.view_150);
		height = context.getResources().getDimensionPixelSize(R.dimen.view_150);
	}

	public void setPaths(List<String> paths) {
		this.paths = paths;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return paths == null ? 0 : paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths == null ? null : paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_post_image, null);
		}

		// The path is treated as a local file by the Glide load below, which decodes it at width
		// by height and center-crops it.
		String path = paths.get(position);

		RelativeLayout layoutImage = ViewHolder.get(convertView, R.id.layoutImage);
		ImageView ivPlaceHolder = ViewHolder.get(convertView, R.id.ivPlaceHolder);
		ImageView ivImage = ViewHolder.get(convertView, R.id.ivImage);

		// Setting the container size on every bind keeps recycled views at the thumbnail size.
		layoutImage.getLayoutParams().width = width;
		layoutImage.getLayoutParams().height = height;

		// show thumb
		Glide.with(context).load(new File(path)).override(width, height).centerCrop().into(ivImage);

		return convertView;
	}

}
