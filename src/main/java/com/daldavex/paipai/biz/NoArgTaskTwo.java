/*
 * Background executor task without arguments of its own that calls the owner's
 * superLoadRecommendedFeeds when run.
 */
package com.daldavex.paipai.biz;

class NoArgTaskTwo extends org.androidannotations.api.BackgroundExecutor.Task {
	final BackgroundFeedRepository owner;

	NoArgTaskTwo(final BackgroundFeedRepository owner, final String s, final int n, final String s2) {
		super(s, n, s2);
		this.owner = owner;
	}

	@Override
	public void execute() {
		try {
			this.owner.superLoadRecommendedFeeds();
		} catch (Throwable t) {
			// Failures reach the default uncaught exception handler.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
		}
	}
}
