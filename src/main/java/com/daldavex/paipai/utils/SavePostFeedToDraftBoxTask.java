/*
 * Carries one draft bean to UserUtils_.superSavePostFeedToDraftBox. Appending it to the stored
 * draft list and notifying the listener happen when BackgroundExecutor runs this task.
 */
package com.daldavex.paipai.utils;

import com.daldavex.paipai.models.FeedDraftBoxBean;

import org.androidannotations.api.BackgroundExecutor;

class SavePostFeedToDraftBoxTask
    extends BackgroundExecutor.Task
{

    final UserUtils_ utils;

    final FeedDraftBoxBean bean;

    SavePostFeedToDraftBoxTask(UserUtils_ utils, String name, int flag, String identity, final FeedDraftBoxBean bean) {
        super(name, flag, identity);
        this.utils = utils;
        this.bean = bean;
    }

    public void execute() {
        try {
            utils.superSavePostFeedToDraftBox(bean);
        } catch (Throwable exception) {
            // Failures go to the default uncaught exception handler instead of escaping execute.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
        }
    }

}
