package com.daldavex.paipai.biz;

/**
 * Runs owner.loadRegionBangs(intValue) as a BackgroundExecutor task. Throwables are handed to the
 * default uncaught handler.
 */
class BzIntTaskC extends org.androidannotations.api.BackgroundExecutor.Task {
  final int intValue;
  final BackgroundUserApi owner;

  BzIntTaskC(BackgroundUserApi owner, String tag, int flag, String serialKey, int intValue) {
    super(tag, flag, serialKey);
    this.owner = owner;
    this.intValue = intValue;
  }

  public void execute() {
    try {
      owner.loadRegionBangs(intValue);
    } catch (Throwable throwable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
    }
  }
}
