/*
 * Background task that stores a start time and an end time and, when run, passes them in that
 * order to the owner's superCancelWantToGo; any Throwable is forwarded to the default
 * uncaught-exception handler.
 */
package com.daldavex.paipai.biz;

import org.androidannotations.api.BackgroundExecutor;

class RangeLoadTask
        extends BackgroundExecutor.Task
{

    final BackgroundFeedRepository owner;
    final long startTime;
    final long endTime;

    RangeLoadTask(final BackgroundFeedRepository owner, final String s, final int i, final String s1, final long startTime, final long endTime)
    {
        // s, i and s1 go unchanged to the BackgroundExecutor.Task constructor as its id, delay and
        // serial.
        super(s, i, s1);
        this.owner = owner;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void execute()
    {
        try
        {
            owner.superCancelWantToGo(startTime, endTime);
        } catch (Throwable throwable)
        {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
