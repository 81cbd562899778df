package com.daldavex.paipai.biz;

/**
 * Runs owner.loadHomeBangs() as a BackgroundExecutor task. Any Throwable goes to the default
 * uncaught handler.
 */
class BzNoArgTaskD extends org.androidannotations.api.BackgroundExecutor.Task {
  final BackgroundUserApi owner;

  BzNoArgTaskD(BackgroundUserApi owner, String tag, int flag, String serialKey) {
    super(tag, flag, serialKey);
    this.owner = owner;
  }

  public void execute() {
    try {
      owner.loadHomeBangs();
    } catch (Throwable throwable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
    }
  }
}
