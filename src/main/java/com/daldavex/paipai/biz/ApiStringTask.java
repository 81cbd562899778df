/*
 * id, delay and serial go to the Task constructor, and the string is held in a final field.
 * execute makes one call, and anything superFetchUserById throws is handed to the default
 * uncaught-exception handler with the current thread.
 */
package com.daldavex.paipai.biz;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Queued on BackgroundExecutor so AccountRequesterAsync.superFetchUserById runs off the calling thread with the captured
 * value.
 */
class ApiStringTask extends BackgroundExecutor.Task {

    private final AccountRequesterAsync owner;
    private final String value;

    ApiStringTask(AccountRequesterAsync owner, String id, int delay, String serial, String value) {
        super(id, delay, serial);
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void execute() {
        try {
            AccountRequesterAsync.superFetchUserById(owner, value);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
