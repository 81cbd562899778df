/*
 * Queued BackgroundExecutor task that passes its long and then its int to owner.loadBangStatusOf
 * when run; a Throwable from that call goes to the default uncaught handler rather than the
 * executor thread.
 */
package com.daldavex.paipai.biz;

class BzLongIntTask extends org.androidannotations.api.BackgroundExecutor.Task {
  final long longValue;
  final int intValue;
  final BackgroundUserApi owner;

  BzLongIntTask(BackgroundUserApi owner, String tag, int flag, String serialKey, long longValue, int intValue) {
    super(tag, flag, serialKey);
    this.owner = owner;
    this.longValue = longValue;
    this.intValue = intValue;
  }

  public void execute() {
    try {
      owner.loadBangStatusOf(longValue, intValue);
    } catch (Throwable throwable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
    }
  }
}
