/*
 * Background executor task that stores a latitude, a longitude and an int and, when run, passes
 * them to the owner's superLoadNearbyFeedsByRadius.
 */
package com.daldavex.paipai.biz;

class DoubleDoubleIntTask extends org.androidannotations.api.BackgroundExecutor.Task {
	final BackgroundFeedRepository owner;
	final double lat;
	final double lng;
	final int intArg;

	DoubleDoubleIntTask(final BackgroundFeedRepository owner, final String s, final int n, final String s2, final double lat, final double lng, final int intArg) {
		// s, n and s2 go to the base Task as its id, delay and serial key.
		super(s, n, s2);
		this.owner = owner;
		this.lat = lat;
		this.lng = lng;
		this.intArg = intArg;
	}

	@Override
	public void execute() {
		try {
			this.owner.superLoadNearbyFeedsByRadius(this.lat, this.lng, this.intArg);
		} catch (Throwable t) {
			// Any Throwable is handed to the default uncaught exception handler, so it is reported
			// like a crash elsewhere in the app.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
		}
	}
}
