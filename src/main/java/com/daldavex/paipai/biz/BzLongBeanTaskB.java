/*
 * Queued BackgroundExecutor task that passes its long and then its bean to owner.editBang,
 * catching any Throwable for the default uncaught handler. The bean reference is kept as given, so
 * changes made to that object before the task runs are what editBang receives.
 */
package com.daldavex.paipai.biz;

class BzLongBeanTaskB extends org.androidannotations.api.BackgroundExecutor.Task {
  final long longValue;
  final com.daldavex.paipai.models.BangBangBean bean;
  final BackgroundUserApi owner;

  BzLongBeanTaskB(BackgroundUserApi owner, String tag, int flag, String serialKey, long longValue, com.daldavex.paipai.models.BangBangBean bean) {
    super(tag, flag, serialKey);
    this.owner = owner;
    this.longValue = longValue;
    this.bean = bean;
  }

  public void execute() {
    try {
      owner.editBang(longValue, bean);
    } catch (Throwable throwable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
    }
  }
}
