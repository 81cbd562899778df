package com.daldavex.paipai.apis.rest;

import android.content.Context;

/**
 * The same as apis.support.ApiInterceptor, for BaseApp_.
 */
public class ApiRequestInterceptor extends com.daldavex.paipai.apis.support.ApiInterceptor {

	/**
	 * Its own static field, so this singleton is separate from the parent class's.
	 */
	private static ApiRequestInterceptor instance;

	/**
	 * Synchronized so a first call from two threads creates one instance; context is unused.
	 */
	public static synchronized ApiRequestInterceptor getInstance(Context context) {
		if (instance == null) {
			instance = new ApiRequestInterceptor();
		}
		return instance;
	}
}
