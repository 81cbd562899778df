/*
 * Does the same map launch as FeedLocationClickListener but for FeedListAdapter rows. A tap starts
 * GoogleMapActivity_ with the feed location as a LatLng and its name as title, and does nothing
 * when the location is null.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.daldavex.paipai.models.FeedBean;
import com.daldavex.paipai.models.LocationBean;
import com.daldavex.paipai.ui.GoogleMapActivity_;

class FeedMapClickListener implements View.OnClickListener {

	final FeedListAdapter adapter;
	final FeedBean feed;

	FeedMapClickListener(FeedListAdapter adapter, FeedBean feed) {
		this.adapter = adapter;
		this.feed = feed;
	}

	@Override
	public void onClick(View v) {
		// 跳转地图界面
		LocationBean locationBean = feed.location;
		if(locationBean!=null) {
			LatLng latlng = new LatLng(locationBean.lat, locationBean.lng);
			GoogleMapActivity_.intent(adapter.context).latlng(latlng).locationTitle(locationBean.name).start();
		}
	}
}
