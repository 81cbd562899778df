/*
 * Runnable that calls the owner's superStopLoading when it is run.
 */
package com.daldavex.paipai.biz;

class OwnerRunnable implements Runnable {
	final BackgroundFeedRepository owner;

	OwnerRunnable(final BackgroundFeedRepository owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.superStopLoading();
	}
}
