package com.amap.api.maps.model;

/**
 * Stand-in for the AMap map SDK (not served by any registry): makes marker images.
 */
public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
