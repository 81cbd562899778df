/*
 * Opens the map screen centred on a feed's location, titled with the location name.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.daldavex.paipai.models.FeedBean;
import com.daldavex.paipai.models.LocationBean;
import com.daldavex.paipai.ui.GoogleMapActivity_;

class LocationMapClickListener implements View.OnClickListener {

	final FeedBean feed;

	LocationMapClickListener(FeedListAdapter2 feedlistadapter1, FeedBean feedbean) {
		owner = feedlistadapter1;
		feed = feedbean;
	}

	final FeedListAdapter2 owner;

	@Override
	public void onClick(View view) {

		// The location is read from the feed at tap time, and a feed without one ignores the tap;
		// lat and lng go into the LatLng unchanged.
		LocationBean location = feed.location;
		if (null != location) {
			LatLng latlng = new LatLng(location.lat, location.lng);
			GoogleMapActivity_.intent(owner.context).latlng(latlng)
					.locationTitle(location.name).start();
		}
	}
}
