package com.daldavex.paipai.biz;

/**
 * Runs owner.loadFriends() as a BackgroundExecutor task. Any Throwable goes to the default
 * uncaught handler.
 */
class BzNoArgTaskB extends org.androidannotations.api.BackgroundExecutor.Task {
  final BackgroundUserApi owner;

  BzNoArgTaskB(BackgroundUserApi owner, String tag, int flag, String serialKey) {
    super(tag, flag, serialKey);
    this.owner = owner;
  }

  public void execute() {
    try {
      owner.loadFriends();
    } catch (Throwable throwable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
    }
  }
}
