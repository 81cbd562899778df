package com.daldavex.paipai.biz;

/**
 * A plain Runnable that forwards to owner.refreshUi. Unlike the Task classes, it lets exceptions
 * propagate.
 */
class BzRunnable implements Runnable {
  final BackgroundUserApi owner;

  BzRunnable(BackgroundUserApi owner) {
    this.owner = owner;
  }

  public void run() {
    owner.refreshUi();
  }
}
