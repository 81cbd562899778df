/*
 * Runnable that passes its stored boolean to the owner's superSetLoading when it is run.
 */
package com.daldavex.paipai.biz;

class FlagRunnable implements Runnable {
	final BackgroundFeedRepository owner;
	final boolean flag;

	FlagRunnable(final BackgroundFeedRepository owner, final boolean flag) {
		this.owner = owner;
		this.flag = flag;
	}

	@Override
	public void run() {
		this.owner.superSetLoading(this.flag);
	}
}
