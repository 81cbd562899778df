/*
 * Background executor task that keeps a string and a long and, when run, calls the owner's
 * superCommentOnFeed with them in that order.
 */
package com.daldavex.paipai.biz;

class StringLongTask extends org.androidannotations.api.BackgroundExecutor.Task {
	final BackgroundFeedRepository owner;
	final String text;
	final long longArg;

	StringLongTask(final BackgroundFeedRepository owner, final String s, final int n, final String s2, final String text, final long longArg) {
		super(s, n, s2);
		this.owner = owner;
		this.text = text;
		this.longArg = longArg;
	}

	@Override
	public void execute() {
		try {
			this.owner.superCommentOnFeed(this.text, this.longArg);
		} catch (Throwable t) {
			// Failures reach the default uncaught exception handler.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
		}
	}
}
