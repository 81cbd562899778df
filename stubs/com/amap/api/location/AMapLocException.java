package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK (not served by any registry): the outcome of a location
 * request; error code 0 means the location is good.
 */
public class AMapLocException {
	private final int errorCode;
	private final String errorMessage;

	AMapLocException(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
