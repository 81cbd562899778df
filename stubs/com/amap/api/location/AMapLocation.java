package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the AMap location SDK (not served by any registry): a location with its address and
 * the outcome of the request that gave it.
 */
public class AMapLocation extends Location {
	private final String address;
	private final AMapLocException exception;

	AMapLocation(String provider, String address, AMapLocException exception) {
		super(provider);
		this.address = address;
		this.exception = exception;
	}

	public String getAddress() {
		return address;
	}

	public AMapLocException getAMapException() {
		return exception;
	}
}
