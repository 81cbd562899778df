/*
 * Background task that stores a time, an offset and a count and, when run, calls the owner's
 * superLoadFeedComments with them in that order; any Throwable goes to the default
 * uncaught-exception handler.
 */
package com.daldavex.paipai.biz;

import org.androidannotations.api.BackgroundExecutor;

class TimeRangeTask
extends BackgroundExecutor.Task
{

    final BackgroundFeedRepository owner;
    final long time;
    final int offset;
    final int count;

    TimeRangeTask(final BackgroundFeedRepository owner, final String s, final int i, final String s1, final long time, final int offset, final int limit)
    {
        super(s, i, s1);
        this.owner = owner;
        this.time = time;
        this.offset = offset;
        // The constructor argument limit is kept as count.
        this.count = limit;
    }

    @Override
    public void execute()
    {
        try
        {
            owner.superLoadFeedComments(time, offset, count);
        } catch (Throwable throwable)
        {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
