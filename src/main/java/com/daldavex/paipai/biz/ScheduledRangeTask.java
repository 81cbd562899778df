/*
 * A BackgroundExecutor task for the reward request. It keeps the owner, the long range bounds and
 * the price in final fields, and reads them only when execute runs, so later changes by the caller
 * cannot affect the queued call.
 */
package com.daldavex.paipai.biz;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that passes from, to and price, in that order, to
 * RewardPresenterImpl.superRequestReward.
 */
class ScheduledRangeTask extends BackgroundExecutor.Task {
    final long from;
    final long to;
    final int price;
    final RewardPresenterImpl owner;

    /**
     * The id, delay and serial go unchanged to BackgroundExecutor.Task, which decides when execute
     * runs.
     */
    ScheduledRangeTask(RewardPresenterImpl component, String id, int delay, String serial, long from, long to, int price) {
        super(id, delay, serial);
        this.owner = component;
        this.from = from;
        this.to = to;
        this.price = price;
    }

    @Override
    public void execute() {
        try {
            this.owner.superRequestReward(this.from, this.to, this.price);
        } catch (Throwable e) {
            // Failures are forwarded to the default uncaught exception handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
