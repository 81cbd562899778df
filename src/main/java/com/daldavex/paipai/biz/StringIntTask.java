/*
 * Background executor task storing a string and an int that it passes, in that order, to the
 * owner's superLoadFeedsByKeyword when run.
 */
package com.daldavex.paipai.biz;

class StringIntTask extends org.androidannotations.api.BackgroundExecutor.Task {
	final BackgroundFeedRepository owner;
	final String text;
	final int intArg;

	StringIntTask(final BackgroundFeedRepository owner, final String s, final int n, final String s2, final String text, final int intArg) {
		super(s, n, s2);
		this.owner = owner;
		this.text = text;
		this.intArg = intArg;
	}

	@Override
	public void execute() {
		try {
			this.owner.superLoadFeedsByKeyword(this.text, this.intArg);
		} catch (Throwable t) {
			// Errors go to the default uncaught exception handler.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
		}
	}
}
