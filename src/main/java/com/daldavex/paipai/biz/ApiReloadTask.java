/*
 * Stores only the owner, and id, delay and serial go to BackgroundExecutor.Task. On execute, a
 * Throwable from superLoadList goes to the default uncaught-exception handler with the executor
 * thread.
 */
package com.daldavex.paipai.biz;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Queued task that calls AccountRequesterAsync.superLoadList with no arguments.
 */
class ApiReloadTask extends BackgroundExecutor.Task {

    private final AccountRequesterAsync owner;

    ApiReloadTask(AccountRequesterAsync owner, String id, int delay, String serial) {
        super(id, delay, serial);
        this.owner = owner;
    }

    @Override
    public void execute() {
        try {
            AccountRequesterAsync.superLoadList(owner);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
