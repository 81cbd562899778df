package com.daldavex.paipai.biz;

import com.daldavex.paipai.models.SignInfoBean;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs AccountRequesterAsync.superSignUp on an executor thread. The bean is kept by reference, so later changes to
 * it are seen.
 */
class ApiSignInfoTask extends BackgroundExecutor.Task {

    private final AccountRequesterAsync owner;
    private final SignInfoBean info;

    ApiSignInfoTask(AccountRequesterAsync owner, String id, int delay, String serial, SignInfoBean info) {
        super(id, delay, serial);
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void execute() {
        try {
            AccountRequesterAsync.superSignUp(owner, info);
        } catch (Throwable e) {
            // Failures are reported through the default uncaught handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
