/*
 * Carries one draft index to UserUtils_.superDeletePostFeedDraftBox, so the removal runs when
 * BackgroundExecutor executes this task, not on the caller's thread.
 */
package com.daldavex.paipai.utils;

import org.androidannotations.api.BackgroundExecutor;

class DeletePostFeedDraftBoxTask
    extends BackgroundExecutor.Task
{

    final UserUtils_ utils;

    final int position;

    DeletePostFeedDraftBoxTask(UserUtils_ utils, String name, int flag, String identity, final int position) {
        super(name, flag, identity);
        this.utils = utils;
        this.position = position;
    }

    public void execute() {
        try {
            utils.superDeletePostFeedDraftBox(position);
        } catch (Throwable exception) {
            // Any throwable is passed to the default uncaught exception handler rather than thrown
            // out of execute.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
        }
    }

}
