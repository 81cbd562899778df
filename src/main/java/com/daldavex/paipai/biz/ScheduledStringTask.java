/*
 * A BackgroundExecutor task for the card withdrawal. It fixes the owner and three string arguments
 * in final fields at construction and passes them unchanged when execute runs, so the order at the
 * call site must match superWithdrawToCard's parameters.
 */
package com.daldavex.paipai.biz;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that passes first, second and third, in that order, to
 * RewardPresenterImpl.superWithdrawToCard.
 */
class ScheduledStringTask extends BackgroundExecutor.Task {
    final String first;
    final String second;
    final String third;
    final RewardPresenterImpl owner;

    /**
     * The id, delay and serial configure scheduling in BackgroundExecutor.Task; the remaining
     * arguments are kept for execute.
     */
    ScheduledStringTask(RewardPresenterImpl component, String id, int delay, String serial, String first, String second, String third) {
        super(id, delay, serial);
        this.owner = component;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void execute() {
        try {
            this.owner.superWithdrawToCard(this.first, this.second, this.third);
        } catch (Throwable e) {
            // Failures are forwarded to the default uncaught exception handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
