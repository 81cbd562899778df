/*
 * Background executor task that holds one string and passes it to the owner's superSearchLocations
 * when run.
 */
package com.daldavex.paipai.biz;

class StringTask extends org.androidannotations.api.BackgroundExecutor.Task {
	final BackgroundFeedRepository owner;
	final String text;

	StringTask(final BackgroundFeedRepository owner, final String s, final int n, final String s2, final String text) {
		super(s, n, s2);
		this.owner = owner;
		this.text = text;
	}

	@Override
	public void execute() {
		try {
			this.owner.superSearchLocations(this.text);
		} catch (Throwable t) {
			// Throwables go to the default uncaught exception handler.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
		}
	}
}
