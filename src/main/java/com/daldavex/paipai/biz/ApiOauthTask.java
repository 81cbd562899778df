/*
 * Passes id, delay and serial to BackgroundExecutor.Task and holds the owner and bean until
 * execute, which makes one call to superSignInWithOauth. Any Throwable from that call goes to the
 * default uncaught-exception handler with the current thread.
 */
package com.daldavex.paipai.biz;

import com.daldavex.paipai.models.OauthInfoBean;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs AccountRequesterAsync.superSignInWithOauth on an executor thread. The bean is kept by reference, not copied.
 */
class ApiOauthTask extends BackgroundExecutor.Task {

    private final AccountRequesterAsync owner;
    private final OauthInfoBean info;

    ApiOauthTask(AccountRequesterAsync owner, String id, int delay, String serial, OauthInfoBean info) {
        super(id, delay, serial);
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void execute() {
        try {
            AccountRequesterAsync.superSignInWithOauth(owner, info);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
