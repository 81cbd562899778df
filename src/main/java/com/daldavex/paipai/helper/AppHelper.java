package com.daldavex.paipai.helper;

import android.content.Context;

/**
 * App-wide single instance, set up once by PPApplication.onCreate with the application context.
 */
public class AppHelper {
	private static AppHelper instance;
	private Context appContext;

	private AppHelper() {
	}

	/**
	 * Returns the app-wide instance, creating it on first use.
	 */
	public static synchronized AppHelper getInstance(Context context) {
		if (instance == null) {
			instance = new AppHelper();
		}
		return instance;
	}

	public void init(Context context) {
		appContext = context.getApplicationContext();
	}
}
