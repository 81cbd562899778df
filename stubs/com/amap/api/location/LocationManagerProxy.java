package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap location SDK (not served by any registry; the device has no location
 * service here). The location comes from a setting: the system properties paipai.lat and
 * paipai.lng (degrees; default 39.9042, 116.4074) and paipai.address (default 北京市). A value
 * that is not a number gives a location with a non-zero error code. Each request gets one location,
 * delivered on the main thread unless the listener is removed first.
 */
public class LocationManagerProxy {
	private static final int ERROR_NO_LOCATION = 12;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();

	private LocationManagerProxy() {
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		final AMapLocation location = readLocation(provider);
		listeners.add(listener);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listeners.remove(listener)) {
					listener.onLocationChanged(location);
				}
			}
		});
	}

	public void removeUpdates(AMapLocationListener listener) {
		while (listeners.remove(listener)) {
		}
	}

	public void destroy() {
		listeners.clear();
	}

	private static AMapLocation readLocation(String provider) {
		try {
			double lat = Double.parseDouble(System.getProperty("paipai.lat", "39.9042"));
			double lng = Double.parseDouble(System.getProperty("paipai.lng", "116.4074"));
			AMapLocation location = new AMapLocation(provider, System.getProperty("paipai.address", "北京市"), new AMapLocException(0, "success"));
			location.setLatitude(lat);
			location.setLongitude(lng);
			return location;
		} catch (NumberFormatException e) {
			return new AMapLocation(provider, "", new AMapLocException(ERROR_NO_LOCATION, "no location: " + e.getMessage()));
		}
	}
}
