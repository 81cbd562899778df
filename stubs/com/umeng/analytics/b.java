package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Umeng analytics SDK (not served by any registry), under the obfuscated name the
 * app calls it by. Nothing is sent anywhere: events go to the log, the two switches are kept.
 */
public class b {
	private static final String TAG = "UmengAnalytics";
	private static boolean switchA = true;
	private static boolean switchB = true;

	public static void a(boolean on) {
		switchA = on;
	}

	public static void b(boolean on) {
		switchB = on;
	}

	/**
	 * Records a counted event with its attributes.
	 */
	public static void a(Context context, String eventId, Map<String, String> attributes, int value) {
		Log.d(TAG, "event " + eventId + " " + attributes + " value " + value);
	}

	/**
	 * Called before the process is killed; there is no unsent data to save.
	 */
	public static void c(Context context) {
	}
}
