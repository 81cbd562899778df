package com.easemob.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the Easemob chat SDK (not served by any registry): network check.
 */
public class NetUtils {
	/**
	 * True when the device has a connected network.
	 */
	public static boolean hasNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
