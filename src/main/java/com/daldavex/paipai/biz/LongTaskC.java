/*
 * Background executor task that keeps one long and, when run, calls the owner's
 * superGetFeedSummary with it.
 */
package com.daldavex.paipai.biz;

class LongTaskC extends org.androidannotations.api.BackgroundExecutor.Task {
	final BackgroundFeedRepository owner;
	final long longArg;

	LongTaskC(final BackgroundFeedRepository owner, final String s, final int n, final String s2, final long longArg) {
		super(s, n, s2);
		this.owner = owner;
		this.longArg = longArg;
	}

	@Override
	public void execute() {
		try {
			this.owner.superGetFeedSummary(this.longArg);
		} catch (Throwable t) {
			// Failures reach the default uncaught exception handler.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
		}
	}
}
