/*
 * Background task with no arguments of its own that, when run, calls the owner's
 * superLoadRecommendedTags and sends any Throwable to the default uncaught-exception handler.
 */
package com.daldavex.paipai.biz;

import org.androidannotations.api.BackgroundExecutor;

class ResetTask
extends BackgroundExecutor.Task
{

    final BackgroundFeedRepository owner;

    ResetTask(final BackgroundFeedRepository owner, final String s, final int i, final String s1)
    {
        super(s, i, s1);
        this.owner = owner;
    }

    @Override
    public void execute()
    {
        try
        {
            owner.superLoadRecommendedTags();
        } catch (Throwable throwable)
        {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
