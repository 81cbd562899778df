/*
 * Stores only the owner, and id, delay and serial go to BackgroundExecutor.Task. On execute, a
 * Throwable from superLoadTopics goes to the default uncaught-exception handler with the executor
 * thread.
 */
package com.daldavex.paipai.biz;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Queued task that calls AccountRequesterAsync.superLoadTopics with no arguments.
 */
class ApiRefreshTask extends BackgroundExecutor.Task {

    private final AccountRequesterAsync owner;

    ApiRefreshTask(AccountRequesterAsync owner, String id, int delay, String serial) {
        super(id, delay, serial);
        this.owner = owner;
    }

    @Override
    public void execute() {
        try {
            AccountRequesterAsync.superLoadTopics(owner);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
