/*
 * Builds one shared request factory whose connections give up after a fixed wait when connecting
 * or reading.
 */
package com.daldavex.paipai.apis.support;

import android.content.Context;

import org.springframework.http.client.SimpleClientHttpRequestFactory;

/**
 * Opens the api connections (HttpURLConnection) with 20 second connect and read timeouts.
 */
public class ApiRequestFactory extends SimpleClientHttpRequestFactory {

	/**
	 * 1000 ms × 20 = 20 000 ms, used for both timeouts.
	 */
	private static final int TIMEOUT = 1000 * 20;

	private static ApiRequestFactory instance;

	/**
	 * Protected so the subclass in apis.rest can build its own instance with the same timeouts.
	 */
	protected ApiRequestFactory() {
		setConnectTimeout(TIMEOUT);
		setReadTimeout(TIMEOUT);
	}

	/**
	 * Lazily built once; the context argument is ignored.
	 */
	public static synchronized ApiRequestFactory getInstance(Context context) {
		if (instance == null) {
			instance = new ApiRequestFactory();
		}
		return instance;
	}
}
