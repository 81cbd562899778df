package com.daldavex.paipai.biz;

/**
 * Runs owner.loadRanking(intValue) as a BackgroundExecutor task. Throwables are handed to the
 * default uncaught handler.
 */
class BzIntTaskD extends org.androidannotations.api.BackgroundExecutor.Task {
  final int intValue;
  final BackgroundUserApi owner;

  BzIntTaskD(BackgroundUserApi owner, String tag, int flag, String serialKey, int intValue) {
    super(tag, flag, serialKey);
    this.owner = owner;
    this.intValue = intValue;
  }

  public void execute() {
    try {
      owner.loadRanking(intValue);
    } catch (Throwable throwable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
    }
  }
}
