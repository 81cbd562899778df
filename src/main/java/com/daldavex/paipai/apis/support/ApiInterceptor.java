package com.daldavex.paipai.apis.support;

import android.content.Context;

import java.io.IOException;

import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

/**
 * The request interceptor of every api call; each method sets its own headers, so it hands the request on as it is.
 */
public class ApiInterceptor implements ClientHttpRequestInterceptor {

	private static ApiInterceptor instance;

	protected ApiInterceptor() {
	}

	public static synchronized ApiInterceptor getInstance(Context context) {
		if (instance == null) {
			instance = new ApiInterceptor();
		}
		return instance;
	}

	@Override
	public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution)
			throws IOException {
		return execution.execute(request, body);
	}
}
