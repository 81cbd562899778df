/*
 * Carries one payload to the main thread, where run hands it to the inherited notifyObject via
 * superNotifyObject.
 */
package com.daldavex.paipai.biz;

class ObjectCallbackRunnable implements Runnable {
  final BackgroundFeedRepository repository;
  final Object payload;

  ObjectCallbackRunnable(BackgroundFeedRepository repository, Object payload) {
    this.repository = repository;
    this.payload = payload;
  }

  @Override
  public void run() {
    repository.superNotifyObject(payload);
  }
}
