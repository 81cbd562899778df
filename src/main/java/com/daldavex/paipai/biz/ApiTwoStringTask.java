/*
 * Both strings are forwarded in constructor order, value before value2, so swapping them at
 * construction swaps them in the call. id, delay and serial go to BackgroundExecutor.Task, and any
 * Throwable goes to the default uncaught-exception handler.
 */
package com.daldavex.paipai.biz;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs AccountRequesterAsync.superLogin on an executor thread with both strings captured at construction.
 */
class ApiTwoStringTask extends BackgroundExecutor.Task {

    private final AccountRequesterAsync owner;
    private final String value;
    private final String value2;

    ApiTwoStringTask(AccountRequesterAsync owner, String id, int delay, String serial, String value, String value2) {
        super(id, delay, serial);
        this.owner = owner;
        this.value = value;
        this.value2 = value2;
    }

    @Override
    public void execute() {
        try {
            AccountRequesterAsync.superLogin(owner, value, value2);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
