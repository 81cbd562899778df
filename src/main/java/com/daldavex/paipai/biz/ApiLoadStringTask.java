/*
 * id, delay and serial go to the BackgroundExecutor.Task constructor, and the string is kept in a
 * final field. Anything superLoadDetail throws goes to the default uncaught-exception handler with
 * the executor thread, so it never reaches the executor.
 */
package com.daldavex.paipai.biz;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Queued so AccountRequesterAsync.superLoadDetail runs off the calling thread with the captured value.
 */
class ApiLoadStringTask extends BackgroundExecutor.Task {

    private final AccountRequesterAsync owner;
    private final String value;

    ApiLoadStringTask(AccountRequesterAsync owner, String id, int delay, String serial, String value) {
        super(id, delay, serial);
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void execute() {
        try {
            AccountRequesterAsync.superLoadDetail(owner, value);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
