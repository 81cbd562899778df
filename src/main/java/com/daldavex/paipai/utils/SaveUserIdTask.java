/*
 * Holds a numeric user id for UserUtils_.superSaveUserId, which stores it as decimal text when
 * BackgroundExecutor runs this task.
 */
package com.daldavex.paipai.utils;

import org.androidannotations.api.BackgroundExecutor;

class SaveUserIdTask
    extends BackgroundExecutor.Task
{

    final UserUtils_ utils;

    final long userId;

    SaveUserIdTask(UserUtils_ utils, String name, int flag, String identity, final long userId) {
        super(name, flag, identity);
        this.utils = utils;
        this.userId = userId;
    }

    public void execute() {
        try {
            utils.superSaveUserId(userId);
        } catch (Throwable exception) {
            // Throwables are passed to the default uncaught exception handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
        }
    }

}
