package com.amap.api.maps.model;

/**
 * Stand-in for the AMap map SDK (not served by any registry): what a marker is made from.
 */
public class MarkerOptions {
	LatLng position;
	String title;
	BitmapDescriptor icon;
	int infoWindowOffsetX;
	int infoWindowOffsetY;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions setInfoWindowOffset(int x, int y) {
		infoWindowOffsetX = x;
		infoWindowOffsetY = y;
		return this;
	}
}
