package com.daldavex.paipai.biz;

import org.androidannotations.api.BackgroundExecutor;

/**
 * The constructor takes value before count, even though the fields are declared in the other
 * order.
 */
class ApiStringIntTask extends BackgroundExecutor.Task {

    private final AccountRequesterAsync owner;
    private final int count;
    private final String value;

    ApiStringIntTask(AccountRequesterAsync owner, String id, int delay, String serial, String value, int count) {
        super(id, delay, serial);
        this.owner = owner;
        this.count = count;
        this.value = value;
    }

    @Override
    public void execute() {
        try {
            // Passed as (value, count), matching the constructor's order.
            AccountRequesterAsync.superLoadUserPage(owner, value, count);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
