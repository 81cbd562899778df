/*
 * The three strings are forwarded in their declared order, value, then value2, then value3, so
 * swapping constructor arguments swaps them in the call. id, delay and serial go to
 * BackgroundExecutor.Task. Any Throwable from execute's call goes to the default
 * uncaught-exception handler.
 */
package com.daldavex.paipai.biz;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs AccountRequesterAsync.superSubmitContent on an executor thread with all three strings captured at
 * construction.
 */
class ApiThreeStringTask extends BackgroundExecutor.Task {

    private final AccountRequesterAsync owner;
    private final String value;
    private final String value2;
    private final String value3;

    ApiThreeStringTask(AccountRequesterAsync owner, String id, int delay, String serial, String value, String value2, String value3) {
        super(id, delay, serial);
        this.owner = owner;
        this.value = value;
        this.value2 = value2;
        this.value3 = value3;
    }

    @Override
    public void execute() {
        try {
            AccountRequesterAsync.superSubmitContent(owner, value, value2, value3);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
