/*
 * Carries a details bean to UserUtils_.superSaveUserDetails when BackgroundExecutor runs this
 * task; that call ignores null and also rewrites the token, id and avatar keys.
 */
package com.daldavex.paipai.utils;

import com.daldavex.paipai.models.UserDetailBean;

import org.androidannotations.api.BackgroundExecutor;

class SaveUserDetailsTask
    extends BackgroundExecutor.Task
{

    final UserUtils_ utils;

    final UserDetailBean data;

    SaveUserDetailsTask(UserUtils_ utils, String name, int flag, String identity, final UserDetailBean data) {
        super(name, flag, identity);
        this.utils = utils;
        this.data = data;
    }

    public void execute() {
        try {
            utils.superSaveUserDetails(data);
        } catch (Throwable exception) {
            // Failures reach the default uncaught exception handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
        }
    }

}
