package com.daldavex.paipai.biz;

/**
 * Runs owner.loadBangTypes() as a BackgroundExecutor task. Any Throwable goes to the default
 * uncaught handler.
 */
class BzNoArgTaskE extends org.androidannotations.api.BackgroundExecutor.Task {
  final BackgroundUserApi owner;

  BzNoArgTaskE(BackgroundUserApi owner, String tag, int flag, String serialKey) {
    super(tag, flag, serialKey);
    this.owner = owner;
  }

  public void execute() {
    try {
      owner.loadBangTypes();
    } catch (Throwable throwable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
    }
  }
}
