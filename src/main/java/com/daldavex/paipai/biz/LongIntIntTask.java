/*
 * Background executor task that keeps a long and two ints and, when run, calls the owner's
 * superLoadFeedReplies with them in that order.
 */
package com.daldavex.paipai.biz;

class LongIntIntTask extends org.androidannotations.api.BackgroundExecutor.Task {
	final BackgroundFeedRepository owner;
	final long longArg;
	final int firstInt;
	final int secondInt;

	LongIntIntTask(final BackgroundFeedRepository owner, final String s, final int n, final String s2, final long longArg, final int firstInt, final int secondInt) {
		super(s, n, s2);
		this.owner = owner;
		this.longArg = longArg;
		this.firstInt = firstInt;
		this.secondInt = secondInt;
	}

	@Override
	public void execute() {
		try {
			this.owner.superLoadFeedReplies(this.longArg, this.firstInt, this.secondInt);
		} catch (Throwable t) {
			// Throwables are forwarded to the default uncaught exception handler on the worker
			// thread.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
		}
	}
}
