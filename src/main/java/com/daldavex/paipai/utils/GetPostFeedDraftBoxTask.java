/*
 * Lets BackgroundExecutor run UserUtils_.superGetPostFeedDraftBox later, so the stored draft list
 * reaches the listener from the executor's thread.
 */
package com.daldavex.paipai.utils;

import org.androidannotations.api.BackgroundExecutor;

class GetPostFeedDraftBoxTask
    extends BackgroundExecutor.Task
{

    final UserUtils_ utils;

    GetPostFeedDraftBoxTask(UserUtils_ utils, String name, int flag, String identity) {
        super(name, flag, identity);
        this.utils = utils;
    }

    public void execute() {
        try {
            utils.superGetPostFeedDraftBox();
        } catch (Throwable exception) {
            // Failures go to the default uncaught exception handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
        }
    }

}
