/*
 * Background executor task that keeps a latitude and a longitude and, when run, calls the owner's
 * superLoadNearbyFeeds with them.
 */
package com.daldavex.paipai.biz;

class DoubleDoubleTask extends org.androidannotations.api.BackgroundExecutor.Task {
	final BackgroundFeedRepository owner;
	final double lat;
	final double lng;

	DoubleDoubleTask(final BackgroundFeedRepository owner, final String s, final int n, final String s2, final double lat, final double lng) {
		super(s, n, s2);
		this.owner = owner;
		this.lat = lat;
		this.lng = lng;
	}

	@Override
	public void execute() {
		try {
			this.owner.superLoadNearbyFeeds(this.lat, this.lng);
		} catch (Throwable t) {
			// Failures go to the default uncaught exception handler on the worker thread.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
		}
	}
}
