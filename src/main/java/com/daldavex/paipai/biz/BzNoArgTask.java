package com.daldavex.paipai.biz;

/**
 * Runs owner.loadMyProfile() as a BackgroundExecutor task. Any Throwable goes to the default
 * uncaught handler.
 */
class BzNoArgTask extends org.androidannotations.api.BackgroundExecutor.Task {
  final BackgroundUserApi owner;

  BzNoArgTask(BackgroundUserApi owner, String tag, int flag, String serialKey) {
    super(tag, flag, serialKey);
    this.owner = owner;
  }

  public void execute() {
    try {
      owner.loadMyProfile();
    } catch (Throwable throwable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
    }
  }
}
