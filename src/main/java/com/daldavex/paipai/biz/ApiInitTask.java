/*
 * Carries the four arguments for PageRequest.upload from construction to an executor thread. id,
 * delay and serial go to BackgroundExecutor.Task. execute makes the single upload call and sends
 * any Throwable to the default uncaught-exception handler instead of letting it escape.
 */
package com.daldavex.paipai.biz;

import android.content.Context;

import org.androidannotations.api.BackgroundExecutor;

class ApiInitTask extends BackgroundExecutor.Task {

    private final PageRequest owner;
    private final Context context;
    private final String appId;
    private final String apiKey;
    private final String version;

    ApiInitTask(PageRequest owner, String id, int delay, String serial, Context context, String appId, String apiKey, String version) {
        super(id, delay, serial);
        this.owner = owner;
        this.context = context;
        this.appId = appId;
        this.apiKey = apiKey;
        this.version = version;
    }

    @Override
    public void execute() {
        try {
            owner.upload(context, appId, apiKey, version);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
