package com.daldavex.paipai.apis.handler;

import com.daldavex.paipai.utils.MyLogger;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;

/**
 * Set on the api client: a failed call is logged here and the call returns null instead of throwing.
 */
public class ErrorHandler implements RestErrorHandler {

	private MyLogger logger = MyLogger.getLogger("ErrorHandler");

	@Override
	public void onRestClientExceptionThrown(NestedRuntimeException e) {
		logger.e("rest error: " + e.getMessage());
	}
}
