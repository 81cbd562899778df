/*
 * Runnable that calls refreshUi on the PageRequest it was given.
 */
package com.daldavex.paipai.biz;

class CallRunnable implements Runnable {

	private final PageRequest owner;

	CallRunnable(PageRequest owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.refreshUi();
	}

}
