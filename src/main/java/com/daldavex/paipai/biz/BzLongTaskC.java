package com.daldavex.paipai.biz;

/**
 * Runs owner.loadTopicBangs(longValue) as a BackgroundExecutor task. Throwables are handed to the
 * default uncaught handler.
 */
class BzLongTaskC extends org.androidannotations.api.BackgroundExecutor.Task {
  final long longValue;
  final BackgroundUserApi owner;

  BzLongTaskC(BackgroundUserApi owner, String tag, int flag, String serialKey, long longValue) {
    super(tag, flag, serialKey);
    this.owner = owner;
    this.longValue = longValue;
  }

  public void execute() {
    try {
      owner.loadTopicBangs(longValue);
    } catch (Throwable throwable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
    }
  }
}
