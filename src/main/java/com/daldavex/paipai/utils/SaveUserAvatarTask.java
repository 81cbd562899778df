/*
 * Holds an avatar URL for UserUtils_.superSaveUserAvatar, which runs once BackgroundExecutor
 * executes this task; empty or null URLs are dropped there.
 */
package com.daldavex.paipai.utils;

import org.androidannotations.api.BackgroundExecutor;

class SaveUserAvatarTask
    extends BackgroundExecutor.Task
{

    final UserUtils_ utils;

    final String userAvatar;

    SaveUserAvatarTask(UserUtils_ utils, String name, int flag, String identity, final String userAvatar) {
        super(name, flag, identity);
        this.utils = utils;
        this.userAvatar = userAvatar;
    }

    public void execute() {
        try {
            utils.superSaveUserAvatar(userAvatar);
        } catch (Throwable exception) {
            // Any throwable is handed to the default uncaught exception handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
        }
    }

}
