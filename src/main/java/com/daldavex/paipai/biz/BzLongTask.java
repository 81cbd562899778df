package com.daldavex.paipai.biz;

/**
 * Runs owner.loadUserDetail(value) as a BackgroundExecutor task. Any Throwable goes to the default
 * uncaught handler.
 */
class BzLongTask extends org.androidannotations.api.BackgroundExecutor.Task {
  final long value;
  final BackgroundUserApi owner;

  BzLongTask(BackgroundUserApi owner, String tag, int flag, String serialKey, long value) {
    super(tag, flag, serialKey);
    this.owner = owner;
    this.value = value;
  }

  public void execute() {
    try {
      owner.loadUserDetail(value);
    } catch (Throwable throwable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
    }
  }
}
