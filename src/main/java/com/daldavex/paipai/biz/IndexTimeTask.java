/*
 * Background task that carries an index, a time and a count and, when run, calls the owner's
 * superLoadUserFeeds with them in that order; any Throwable goes to the default uncaught-exception
 * handler.
 */
package com.daldavex.paipai.biz;

import org.androidannotations.api.BackgroundExecutor;

class IndexTimeTask
extends BackgroundExecutor.Task
{

    final BackgroundFeedRepository owner;
    final int index;
    final long time;
    final int count;

    IndexTimeTask(final BackgroundFeedRepository owner, final String s, final int i, final String s1, final int index, final long time, final int limit)
    {
        super(s, i, s1);
        this.owner = owner;
        this.index = index;
        this.time = time;
        // The constructor argument limit is stored as count.
        this.count = limit;
    }

    @Override
    public void execute()
    {
        try
        {
            owner.superLoadUserFeeds(index, time, count);
        } catch (Throwable throwable)
        {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
