/*
 * Queued BackgroundExecutor task that stores an int and a long and, when run, passes them in that
 * order to owner.loadBangsInCategory, routing any Throwable to the default uncaught handler.
 */
package com.daldavex.paipai.biz;

class BzIntLongTask extends org.androidannotations.api.BackgroundExecutor.Task {
  final int intValue;
  final long longValue;
  final BackgroundUserApi owner;

  BzIntLongTask(BackgroundUserApi owner, String tag, int flag, String serialKey, int intValue, long longValue) {
    super(tag, flag, serialKey);
    this.owner = owner;
    this.intValue = intValue;
    this.longValue = longValue;
  }

  public void execute() {
    try {
      owner.loadBangsInCategory(intValue, longValue);
    } catch (Throwable throwable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
    }
  }
}
