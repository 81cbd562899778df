/*
 * Background task carrying one loadFeeds request; execute runs the inherited loadFeeds through
 * superLoadFeeds on the executor's thread.
 */
package com.daldavex.paipai.biz;

import org.androidannotations.api.BackgroundExecutor;

class IntPairTask extends BackgroundExecutor.Task {
  final BackgroundFeedRepository repository;
  final int pageIndex;
  final int pageSize;

  IntPairTask(BackgroundFeedRepository repository, String serialExecutor, int serialPriority,
      String name, int pageIndex, int pageSize) {
    super(serialExecutor, serialPriority, name);
    this.repository = repository;
    this.pageIndex = pageIndex;
    this.pageSize = pageSize;
  }

  @Override
  public void execute() {
    try {
      repository.superLoadFeeds(pageIndex, pageSize);
    } catch (Throwable e) {
      // Errors go to the default uncaught-exception handler instead of escaping execute.
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
