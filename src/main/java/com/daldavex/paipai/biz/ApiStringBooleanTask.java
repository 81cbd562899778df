/*
 * id, delay and serial go to BackgroundExecutor.Task, and both values are set once in final
 * fields. execute passes them to superUploadAvatar in the order value, then isSoSoImg. A Throwable
 * from that call goes to the default uncaught-exception handler with the executor thread instead
 * of propagating.
 */
package com.daldavex.paipai.biz;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs AccountRequesterAsync.superUploadAvatar on an executor thread with a string and a flag captured at
 * construction.
 */
class ApiStringBooleanTask extends BackgroundExecutor.Task {

    private final AccountRequesterAsync owner;
    private final String value;
    private final boolean isSoSoImg;

    ApiStringBooleanTask(AccountRequesterAsync owner, String id, int delay, String serial, String value, boolean isSoSoImg) {
        super(id, delay, serial);
        this.owner = owner;
        this.value = value;
        this.isSoSoImg = isSoSoImg;
    }

    @Override
    public void execute() {
        try {
            AccountRequesterAsync.superUploadAvatar(owner, value, isSoSoImg);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
