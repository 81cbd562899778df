/*
 * Wraps the AMap location proxy. startLocating requests fixes with this object as listener; each
 * successful fix is saved through userUtils and passed to the registered LocationCallback, while a
 * failed or absent fix is passed on as null. The context and userUtils fields must be set and init
 * called first, because init creates the logger that the error path uses. stopLocating only
 * removes updates. release also drops the callback and destroys the proxy, after which
 * startLocating builds a new proxy.
 */
package com.daldavex.paipai.manager;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.daldavex.paipai.utils.MyLogger;
import com.daldavex.paipai.utils.UserUtils;

public class LocationHelper implements AMapLocationListener{
    
    public interface LocationCallback{
        void locationResult(AMapLocation location);
    }

	Context context;
	private LocationManagerProxy locationProxy;
	private LocationCallback listener; //我们的listener
	private MyLogger logger;
    UserUtils userUtils;
	
	void init(){
		if(locationProxy == null){
			locationProxy = LocationManagerProxy.getInstance(context);
		}
		logger = MyLogger.getLogger("LocationManager");
	}
	
	/**
	 * 设置在位置变更的时候listener
	 * 
	 * @param listener
	 */
	public void setListener(LocationCallback listener) {
		this.listener = listener;
	}
	
	/**
	 * 启动定位监听
	 */
	public void startLocating() {
		if(locationProxy == null){
			locationProxy = LocationManagerProxy.getInstance(context);
		}
		// Requests fixes from the provider named "lbs" with a minimum time of 60*1000 = 60000 ms
		// and a minimum distance of 15.
		locationProxy.requestLocationData(
				"lbs", 60*1000, 15, this);
	}
	
	/**
	 * 停止定位监听
	 */
	public void stopLocating() {
		if (locationProxy != null) {
			locationProxy.removeUpdates(this);
		}
	}
	
	/**
	 * 释放listener和定位资源
	 */
	public void release() {
		listener = null;
		if (locationProxy != null) {
			// 移除定位请求
			locationProxy.removeUpdates(this);
			// 销毁定位
			locationProxy.destroy();
			locationProxy = null;
		}
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// An error code of 0 counts as success; the address, latitude and longitude are stored
		// before the callback sees the fix.
		if(location != null && location.getAMapException().getErrorCode() == 0){
            userUtils.saveLocations(location.getAddress(),location.getLatitude(),location.getLongitude());
			listener.locationResult(location);
		}else{
            // The callback receives null both when no fix arrived and when the SDK reported an
            // error.
            listener.locationResult(null);
			// If location itself is null, reading its exception throws NullPointerException; it is
			// caught here, so only a stack trace is printed.
			try {
				logger.e("Location Error :" + location.getAMapException().getErrorMessage());
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * This overload and the provider and status callbacks below do nothing; only AMapLocation
	 * fixes are acted on.
	 */
	@Override
	public void onLocationChanged(Location location) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}
}
