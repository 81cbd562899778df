package com.daldavex.paipai.biz;

/**
 * Runs owner.loadHotBangs() as a BackgroundExecutor task. Any Throwable goes to the default
 * uncaught handler.
 */
class BzNoArgTaskC extends org.androidannotations.api.BackgroundExecutor.Task {
  final BackgroundUserApi owner;

  BzNoArgTaskC(BackgroundUserApi owner, String tag, int flag, String serialKey) {
    super(tag, flag, serialKey);
    this.owner = owner;
  }

  public void execute() {
    try {
      owner.loadHotBangs();
    } catch (Throwable throwable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
    }
  }
}
