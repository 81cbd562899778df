/*
 * Background executor task that keeps one int and, when run, forwards it to the owner's
 * superLoadTopics.
 */
package com.daldavex.paipai.biz;

class IntTask extends org.androidannotations.api.BackgroundExecutor.Task {
	final BackgroundFeedRepository owner;
	final int intArg;

	IntTask(final BackgroundFeedRepository owner, final String s, final int n, final String s2, final int intArg) {
		super(s, n, s2);
		this.owner = owner;
		this.intArg = intArg;
	}

	@Override
	public void execute() {
		try {
			this.owner.superLoadTopics(this.intArg);
		} catch (Throwable t) {
			// Errors are reported through the default uncaught exception handler.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
		}
	}
}
