package com.amap.api.location;

import android.location.LocationListener;

/**
 * Stand-in for the AMap location SDK (not served by any registry): receives AMap locations.
 */
public interface AMapLocationListener extends LocationListener {
	void onLocationChanged(AMapLocation location);
}
