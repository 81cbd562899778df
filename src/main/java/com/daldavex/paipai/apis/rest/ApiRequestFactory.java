package com.daldavex.paipai.apis.rest;

import android.content.Context;

/**
 * The same as apis.support.ApiRequestFactory, for BaseApp_.
 */
public class ApiRequestFactory extends com.daldavex.paipai.apis.support.ApiRequestFactory {

	/**
	 * Its own static field, so this singleton is separate from the parent class's.
	 */
	private static ApiRequestFactory instance;

	/**
	 * Synchronized so a first call from two threads creates one instance; context is unused.
	 */
	public static synchronized ApiRequestFactory getInstance(Context context) {
		if (instance == null) {
			instance = new ApiRequestFactory();
		}
		return instance;
	}
}
