/*
 * Background executor task storing a long and a string that it passes, in that order, to the
 * owner's superReplyToComment when run.
 */
package com.daldavex.paipai.biz;

class LongStringTask extends org.androidannotations.api.BackgroundExecutor.Task {
	final BackgroundFeedRepository owner;
	final long longArg;
	final String text;

	LongStringTask(final BackgroundFeedRepository owner, final String s, final int n, final String s2, final long longArg, final String text) {
		super(s, n, s2);
		this.owner = owner;
		this.longArg = longArg;
		this.text = text;
	}

	@Override
	public void execute() {
		try {
			this.owner.superReplyToComment(this.longArg, this.text);
		} catch (Throwable t) {
			// Errors go to the default uncaught exception handler.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
		}
	}
}
