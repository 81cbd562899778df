package com.daldavex.paipai.biz;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that passes begin, end and page, in that order, to
 * RewardPresenterImpl.superRequestReward.
 */
class ScheduledRangeTask extends BackgroundExecutor.Task {
    final long begin;
    final long end;
    final int page;
    final RewardPresenterImpl owner;

    ScheduledRangeTask(RewardPresenterImpl component, String id, int delay, String serial, long begin, long end, int page) {
        super(id, delay, serial);
        this.owner = component;
        this.begin = begin;
        this.end = end;
        this.page = page;
    }

    @Override
    public void execute() {
        try {
            this.owner.superRequestReward(this.begin, this.end, this.page);
        } catch (Throwable e) {
            // Failures are forwarded to the default uncaught handler so they surface off the
            // executor thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
