package com.daldavex.paipai.biz;

/**
 * Passes the string first and the int second to owner.loadTags. Any Throwable goes to the
 * default uncaught handler.
 */
class BzStringIntTask extends org.androidannotations.api.BackgroundExecutor.Task {
  final String stringValue;
  final int intValue;
  final BackgroundUserApi owner;

  BzStringIntTask(BackgroundUserApi owner, String tag, int flag, String serialKey, String stringValue, int intValue) {
    super(tag, flag, serialKey);
    this.owner = owner;
    this.stringValue = stringValue;
    this.intValue = intValue;
  }

  public void execute() {
    try {
      owner.loadTags(stringValue, intValue);
    } catch (Throwable throwable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
    }
  }
}
