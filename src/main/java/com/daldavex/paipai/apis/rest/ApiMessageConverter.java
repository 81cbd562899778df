package com.daldavex.paipai.apis.rest;

import android.content.Context;

/**
 * The same as apis.support.ApiMessageConverter, for BaseApp_.
 */
public class ApiMessageConverter extends com.daldavex.paipai.apis.support.ApiMessageConverter {

	/**
	 * Its own static field, so this singleton is separate from the parent class's.
	 */
	private static ApiMessageConverter instance;

	/**
	 * Synchronized so a first call from two threads creates one instance; context is unused.
	 */
	public static synchronized ApiMessageConverter getInstance(Context context) {
		if (instance == null) {
			instance = new ApiMessageConverter();
		}
		return instance;
	}
}
