package com.daldavex.paipai.biz;

import org.androidannotations.api.BackgroundExecutor;

/**
 * The constructor takes value before page, even though the fields are declared in the other
 * order.
 */
class ApiStringIntTask extends BackgroundExecutor.Task {

    private final AccountRequesterAsync owner;
    private final int page;
    private final String value;

    ApiStringIntTask(AccountRequesterAsync owner, String id, int delay, String serial, String value, int page) {
        super(id, delay, serial);
        this.owner = owner;
        this.page = page;
        this.value = value;
    }

    @Override
    public void execute() {
        try {
            // Passed as (value, page), matching the constructor's order.
            AccountRequesterAsync.superLoadUserPage(owner, value, page);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
