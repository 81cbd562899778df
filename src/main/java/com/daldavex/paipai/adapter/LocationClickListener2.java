/*
 * Opens the map screen centred on the bound feed's location when the row's map area is tapped.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.daldavex.paipai.models.FeedBean;
import com.daldavex.paipai.models.LocationBean;
import com.daldavex.paipai.ui.GoogleMapActivity_;

class LocationClickListener2 implements View.OnClickListener {

	final TopicInfoAdapter adapter;

	final FeedBean feed;

	LocationClickListener2(TopicInfoAdapter adapter, FeedBean feed) {
		this.adapter = adapter;
		this.feed = feed;
	}

	@Override
	public void onClick(View v) {
		LocationBean location2 = feed.location;
		// A feed without a location ignores the tap; otherwise its lat and lng become a LatLng and
		// its name becomes the screen's title.
		if (location2 != null) {
			LatLng latlng = new LatLng(location2.lat, location2.lng);

			GoogleMapActivity_.intent(adapter.context)
					.latlng(latlng)
					.locationTitle(location2.name)
					.start();
		}
	}

}
