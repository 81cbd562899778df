package com.daldavex.paipai.biz;

/**
 * Passes objectValue to owner.deliverResult. There is no catch, so exceptions reach whoever
 * runs it.
 */
class BzObjectRunnable implements Runnable {
  final BackgroundUserApi owner;
final Object objectValue;

  BzObjectRunnable(BackgroundUserApi owner,Object objectValue) {
    this.owner = owner;
this.objectValue = objectValue;
  }

  public void run() {
    owner.deliverResult(objectValue);
  }
}
