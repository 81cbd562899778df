/*
 * Opens GoogleMapActivity_ from the adapter's context for the feed's location. It passes a LatLng
 * built from the location's lat and lng, and uses the location name as the title.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.daldavex.paipai.models.FeedBean;
import com.daldavex.paipai.models.LocationBean;
import com.daldavex.paipai.ui.GoogleMapActivity_;

class MapClickListener implements View.OnClickListener {
    final FeedTagListAdapter2 adapter;
    final FeedBean feed;

    MapClickListener(FeedTagListAdapter2 paramFeedTagListAdapter2, FeedBean paramFeedBean)
    {
        this.adapter = paramFeedTagListAdapter2;
        this.feed = paramFeedBean;
    }

    @Override
    public void onClick(View paramView)
    {
        LocationBean location = feed.location;
        // getView sets this listener on every row, so a feed without a location must be ignored
        // here, and the tap then does nothing.
        if (location != null) {
            LatLng latLng = new LatLng(location.lat, location.lng);
            GoogleMapActivity_.intent(adapter.context).latlng(latLng).locationTitle(location.name).start();
        }
    }
}
