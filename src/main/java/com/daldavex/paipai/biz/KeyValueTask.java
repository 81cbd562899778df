/*
 * Background task that holds one string and, when the executor runs it, passes that string to the
 * owner's superSearchContent; any Throwable is forwarded to the default uncaught-exception handler
 * so it is not lost.
 */
package com.daldavex.paipai.biz;

import org.androidannotations.api.BackgroundExecutor;

class KeyValueTask
extends BackgroundExecutor.Task
{

    final BackgroundFeedRepository owner;
    final String value;

    KeyValueTask(final BackgroundFeedRepository owner, final String s, final int i, final String s1, final String value)
    {
        super(s, i, s1);
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void execute()
    {
        try
        {
            owner.superSearchContent(value);
        } catch (Throwable throwable)
        {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
