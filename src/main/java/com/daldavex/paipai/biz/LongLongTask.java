/*
 * Background executor task that keeps two longs and, when run, calls the owner's superWantToGo
 * with startTime first and endTime second.
 */
package com.daldavex.paipai.biz;

class LongLongTask extends org.androidannotations.api.BackgroundExecutor.Task {
	final BackgroundFeedRepository owner;
	final long startTime;
	final long endTime;

	LongLongTask(final BackgroundFeedRepository owner, final String s, final int n, final String s2, final long startTime, final long endTime) {
		super(s, n, s2);
		this.owner = owner;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	@Override
	public void execute() {
		try {
			this.owner.superWantToGo(this.startTime, this.endTime);
		} catch (Throwable t) {
			// Failures are sent to the default uncaught exception handler.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
		}
	}
}
