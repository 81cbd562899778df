/*
 * Background executor task that keeps four ints and, when run, calls the owner's
 * superLoadFeedsByRange with first, second, third and fourth in that order.
 */
package com.daldavex.paipai.biz;

class QuadIntTask extends org.androidannotations.api.BackgroundExecutor.Task {
	final BackgroundFeedRepository owner;
	final int first;
	final int second;
	final int third;
	final int fourth;

	QuadIntTask(final BackgroundFeedRepository owner, final String s, final int n, final String s2, final int first, final int second, final int third, final int fourth) {
		// s, n and s2 go to the base Task as its id, delay and serial key.
		super(s, n, s2);
		this.owner = owner;
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
	}

	@Override
	public void execute() {
		try {
			this.owner.superLoadFeedsByRange(this.first, this.second, this.third, this.fourth);
		} catch (Throwable t) {
			// Failures go to the default uncaught exception handler.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
		}
	}
}
