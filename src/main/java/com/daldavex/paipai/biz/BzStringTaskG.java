package com.daldavex.paipai.biz;

/**
 * Runs owner.updateTitle(stringValue) as a BackgroundExecutor task. Throwables are handed to
 * the default uncaught handler.
 */
class BzStringTaskG extends org.androidannotations.api.BackgroundExecutor.Task {
  final String stringValue;
  final BackgroundUserApi owner;

  BzStringTaskG(BackgroundUserApi owner, String tag, int flag, String serialKey, String stringValue) {
    super(tag, flag, serialKey);
    this.owner = owner;
    this.stringValue = stringValue;
  }

  public void execute() {
    try {
      owner.updateTitle(stringValue);
    } catch (Throwable throwable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
    }
  }
}
