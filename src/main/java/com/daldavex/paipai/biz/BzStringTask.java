package com.daldavex.paipai.biz;

/**
 * Runs owner.loadUser(stringValue) as a BackgroundExecutor task. Throwables are handed to the
 * default uncaught handler.
 */
class BzStringTask extends org.androidannotations.api.BackgroundExecutor.Task {
  final String stringValue;
  final BackgroundUserApi owner;

  BzStringTask(BackgroundUserApi owner, String tag, int flag, String serialKey, String stringValue) {
    super(tag, flag, serialKey);
    this.owner = owner;
    this.stringValue = stringValue;
  }

  public void execute() {
    try {
      owner.loadUser(stringValue);
    } catch (Throwable throwable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
    }
  }
}
