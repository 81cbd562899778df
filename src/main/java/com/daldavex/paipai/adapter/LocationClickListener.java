/*
 * Opens GoogleMapActivity for a feed's place. It builds a LatLng from the feed location's lat and
 * lng and passes the location name as the title.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.daldavex.paipai.models.FeedBean;
import com.daldavex.paipai.models.LocationBean;
import com.daldavex.paipai.ui.GoogleMapActivity_;

class LocationClickListener implements View.OnClickListener {

	final FeedBean feed;
	final SearchListAdapter adapter;

	LocationClickListener(SearchListAdapter adapter, FeedBean feed) {
		super();
		this.adapter = adapter;
		this.feed = feed;
	}

	@Override
	public void onClick(View v) {
		LocationBean location = feed.location;
		// Feeds without a location ignore the click. The location is read from the feed at click
		// time, not when the handler is built.
		if (location != null) {
			LatLng latLng = new LatLng(location.lat, location.lng);
			GoogleMapActivity_.intent(adapter.context).latlng(latLng)
					.locationTitle(location.name).start();
		}
	}
}
