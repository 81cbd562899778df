/*
 * One of three task classes in this package that carry a RewardPresenterImpl call onto the
 * background executor. Each copies its arguments into final fields when built and uses them only
 * when execute runs.
 */
package com.daldavex.paipai.biz;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that passes the stored pageNum to RewardPresenterImpl.superLoadItems when the
 * executor runs it.
 */
class ScheduledIntTask extends BackgroundExecutor.Task {
    final int pageNum;
    final RewardPresenterImpl owner;

    ScheduledIntTask(RewardPresenterImpl component, String id, int delay, String serial, int pageNum) {
        super(id, delay, serial);
        this.owner = component;
        this.pageNum = pageNum;
    }

    @Override
    public void execute() {
        try {
            this.owner.superLoadItems(this.pageNum);
        } catch (Throwable e) {
            // Any Throwable goes to the default uncaught exception handler instead of being lost
            // on the executor thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
