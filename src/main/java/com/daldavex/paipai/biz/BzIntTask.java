package com.daldavex.paipai.biz;

/**
 * Runs owner.loadBangCategory(intValue) as a BackgroundExecutor task. Throwables are handed to the
 * default uncaught handler.
 */
class BzIntTask extends org.androidannotations.api.BackgroundExecutor.Task {
  final int intValue;
  final BackgroundUserApi owner;

  BzIntTask(BackgroundUserApi owner, String tag, int flag, String serialKey, int intValue) {
    super(tag, flag, serialKey);
    this.owner = owner;
    this.intValue = intValue;
  }

  public void execute() {
    try {
      owner.loadBangCategory(intValue);
    } catch (Throwable throwable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
    }
  }
}
