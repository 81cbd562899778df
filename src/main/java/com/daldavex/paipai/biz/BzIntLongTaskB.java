package com.daldavex.paipai.biz;

/**
 * Passes the int first and the long second to owner.loadBangSection. Any Throwable goes to the
 * default uncaught handler.
 */
class BzIntLongTaskB extends org.androidannotations.api.BackgroundExecutor.Task {
  final int intValue;
  final long longValue;
  final BackgroundUserApi owner;

  BzIntLongTaskB(BackgroundUserApi owner, String tag, int flag, String serialKey, int intValue, long longValue) {
    super(tag, flag, serialKey);
    this.owner = owner;
    this.intValue = intValue;
    this.longValue = longValue;
  }

  public void execute() {
    try {
      owner.loadBangSection(intValue, longValue);
    } catch (Throwable throwable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
    }
  }
}
