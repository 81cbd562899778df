/*
 * Background executor task holding a long and an int that it passes, in that order, to the owner's
 * superLoadUserFootprints when run.
 */
package com.daldavex.paipai.biz;

class LongIntTaskTwo extends org.androidannotations.api.BackgroundExecutor.Task {
	final BackgroundFeedRepository owner;
	final long longArg;
	final int intArg;

	LongIntTaskTwo(final BackgroundFeedRepository owner, final String s, final int n, final String s2, final long longArg, final int intArg) {
		super(s, n, s2);
		this.owner = owner;
		this.longArg = longArg;
		this.intArg = intArg;
	}

	@Override
	public void execute() {
		try {
			this.owner.superLoadUserFootprints(this.longArg, this.intArg);
		} catch (Throwable t) {
			// Any Throwable goes to the default uncaught exception handler.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
		}
	}
}
