/*
 * Background task that stores an offset, a limit and a time and, when run, calls the owner's
 * superLoadFeedsAround with them in that same order, sending any Throwable to the default
 * uncaught-exception handler.
 */
package com.daldavex.paipai.biz;

import org.androidannotations.api.BackgroundExecutor;

class OffsetTimeTask
extends BackgroundExecutor.Task
{

    final BackgroundFeedRepository owner;
    final int offset;
    final int limit;
    final long time;

    /**
     * The argument order here is offset, limit, time, which differs from TimeRangeTask's order of
     * time, offset, limit.
     */
    OffsetTimeTask(final BackgroundFeedRepository owner, final String s, final int i, final String s1, final int offset, final int limit, final long time)
    {
        super(s, i, s1);
        this.owner = owner;
        this.offset = offset;
        this.limit = limit;
        this.time = time;
    }

    @Override
    public void execute()
    {
        try
        {
            owner.superLoadFeedsAround(offset, limit, time);
        } catch (Throwable throwable)
        {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
