/*
 * Shows regions as a grid of image tiles and keeps a multi-choice selection that the user toggles
 * by tapping. setContainerWidth works out the column width and image size from the grid's width.
 * getView then applies those sizes to each tile and reflects the selection in it. Each tile gets a
 * CountrySelectListener, which edits selectedRegions and the tile's highlight directly.
 * getSelectedRegionIds joins the chosen ids for the caller.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.daldavex.paipai.R;
import com.daldavex.paipai.bean.ViewHolder;
import com.daldavex.paipai.models.DestinationBannerBean;
import com.daldavex.paipai.views.CustomBg;

import java.util.ArrayList;
import java.util.List;

public class CountryGuideAdapter extends BaseAdapter {

	Context context;

	private LayoutInflater mInflater;

	private List<DestinationBannerBean> regions;

	private int imageSize;

	private int columnCount = 3;
	private int columnWidth;

	/**
	 * Package-private so CountrySelectListener can add to and remove from it; it is created in
	 * initInflater, not at declaration.
	 */
	List<DestinationBannerBean> selectedRegions;

	void initInflater() {
		mInflater = LayoutInflater.from(context);
		selectedRegions = new ArrayList<>();
	}

	public void setRegions(List<DestinationBannerBean> regions) {
		this.regions = regions;
		notifyDataSetChanged();
	}

	/**
	 * Joins region_id values in tap order with commas and no trailing comma. For example, ids 3, 7
	 * and 9 give "3,7,9". With no selection the result is "".
	 */
	public String getSelectedRegionIds() {
		String temp = "";
		if (selectedRegions.size() == 0) {
			return temp;
		} else {
			StringBuffer ids = new StringBuffer("");
			for (int i = 0; i < selectedRegions.size(); i++) {
				DestinationBannerBean destination = selectedRegions.get(i);
				if (i < selectedRegions.size() - 1) {
					ids.append(destination.region_id + ",");
				} else {
					ids.append(destination.region_id);
				}
			}
			return ids.toString();
		}
	}

	/**
	 * Splits the width into three columns with two gaps. For example, a width of 1080 and a
	 * padding of 20 give (1080-40)/3 = 346 by integer division, and the image size is 346-120 =
	 * 226. Until this is called, imageSize is 0 and layoutParams is null.
	 */
	public void setContainerWidth(int width) {
		int padding = context.getResources().getDimensionPixelSize(R.dimen.view_10);
		columnWidth = (width - padding * (columnCount - 1)) / columnCount;
		imageSize = columnWidth - padding * 6;
		layoutParams = new AbsListView.LayoutParams(columnWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return regions == null ? 0 : regions.size();
	}

	@Override
	public Object getItem(int position) {
		return regions == null ? null : regions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private AbsListView.LayoutParams layoutParams;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_guide_country, null);
		}
		final DestinationBannerBean city = regions.get(position);
		ImageView countryIcon = (ImageView) ViewHolder.get(convertView, R.id.country_icon);
		TextView countryName = (TextView) ViewHolder.get(convertView, R.id.country_name);
		final CustomBg countryBg = (CustomBg) ViewHolder.get(convertView, R.id.country_bg);
		View ll_layout = ViewHolder.get(convertView, R.id.layout);
		// The icon size is set on the view's own layout params so the tile matches the resize
		// passed to Picasso.
		countryIcon.getLayoutParams().width = imageSize;
		countryIcon.getLayoutParams().height = imageSize;

		Picasso.with(context).load(city.save_path_small).resize(imageSize, imageSize).placeholder(R.color.gray).centerCrop().into(countryIcon);
		countryName.setText(city.name);
		// Rows are recycled, so the highlight is set again from the selection on every bind.
		// Matching uses the bean's equals.
		if (selectedRegions.contains(city)) {
			countryBg.setVisibility(View.VISIBLE);
		} else {
			countryBg.setVisibility(View.GONE);
		}
		// A new listener replaces the old one each bind, so a recycled tile never toggles the
		// region it showed before.
		ll_layout.setOnClickListener(new CountrySelectListener(this, city, countryBg));
		// This gives each grid cell the column width computed in setContainerWidth, with a height
		// that wraps its content.
		convertView.setLayoutParams(layoutParams);
		return convertView;
	}

}
