/*
 * Runnable that hands objectValue to owner.notifyMessage; with no catch, exceptions reach whoever
 * runs it.
 */
package com.daldavex.paipai.biz;

class ObjectRunnable implements Runnable {
  final PageRequest owner;
final Object objectValue;

  ObjectRunnable(PageRequest owner,Object objectValue) {
    this.owner = owner;
this.objectValue = objectValue;
  }

  public void run() {
    owner.notifyMessage(objectValue);
  }
}
