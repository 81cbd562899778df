package com.amap.api.maps.model;

/**
 * Stand-in for the AMap map SDK (not served by any registry): a marker placed on a map, made from
 * its options.
 */
public class Marker {
	private final MarkerOptions options;

	public Marker(MarkerOptions options) {
		this.options = options;
	}
}
