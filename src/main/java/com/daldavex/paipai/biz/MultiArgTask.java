/*
 * Background executor task that keeps an int, a string and three more ints, and passes them to the
 * owner's superSearchFeeds when run.
 */
package com.daldavex.paipai.biz;

class MultiArgTask extends org.androidannotations.api.BackgroundExecutor.Task {
	final BackgroundFeedRepository owner;
	final int intArg1;
	final String text;
	final int intArg2;
	final int intArg3;
	final int intArg4;

	MultiArgTask(final BackgroundFeedRepository owner, final String s, final int n, final String s2, final int intArg1, final String text, final int intArg2, final int intArg3, final int intArg4) {
		// The first three arguments configure the base Task. The rest are stored and later
		// forwarded in the same order: intArg1, text, intArg2, intArg3, intArg4.
		super(s, n, s2);
		this.owner = owner;
		this.intArg1 = intArg1;
		this.text = text;
		this.intArg2 = intArg2;
		this.intArg3 = intArg3;
		this.intArg4 = intArg4;
	}

	@Override
	public void execute() {
		try {
			this.owner.superSearchFeeds(this.intArg1, this.text, this.intArg2, this.intArg3, this.intArg4);
		} catch (Throwable t) {
			// Failures go to the default uncaught exception handler.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
		}
	}
}
