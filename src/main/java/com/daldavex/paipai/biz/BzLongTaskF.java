package com.daldavex.paipai.biz;

/**
 * Runs owner.loadBangMembers(longValue) as a BackgroundExecutor task. Throwables are handed to the
 * default uncaught handler.
 */
class BzLongTaskF extends org.androidannotations.api.BackgroundExecutor.Task {
  final long longValue;
  final BackgroundUserApi owner;

  BzLongTaskF(BackgroundUserApi owner, String tag, int flag, String serialKey, long longValue) {
    super(tag, flag, serialKey);
    this.owner = owner;
    this.longValue = longValue;
  }

  public void execute() {
    try {
      owner.loadBangMembers(longValue);
    } catch (Throwable throwable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
    }
  }
}
