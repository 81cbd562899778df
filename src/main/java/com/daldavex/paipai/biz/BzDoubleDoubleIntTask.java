package com.daldavex.paipai.biz;

/**
 * Forwards two doubles and then an int, in constructor order, to owner.loadNearbyBangs. Any
 * Throwable goes to the default uncaught handler.
 */
class BzDoubleDoubleIntTask extends org.androidannotations.api.BackgroundExecutor.Task {
  final double doubleValue1;
  final double doubleValue2;
  final int intValue;
  final BackgroundUserApi owner;

  BzDoubleDoubleIntTask(BackgroundUserApi owner, String tag, int flag, String serialKey, double doubleValue1, double doubleValue2, int intValue) {
    super(tag, flag, serialKey);
    this.owner = owner;
    this.doubleValue1 = doubleValue1;
    this.doubleValue2 = doubleValue2;
    this.intValue = intValue;
  }

  public void execute() {
    try {
      owner.loadNearbyBangs(doubleValue1, doubleValue2, intValue);
    } catch (Throwable throwable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
    }
  }
}
