/*
 * Holds one token for UserUtils_.superSaveAccessToken, so the token is stored when
 * BackgroundExecutor runs this task rather than at the moment of the call.
 */
package com.daldavex.paipai.utils;

import org.androidannotations.api.BackgroundExecutor;

class SaveAccessTokenTask
    extends BackgroundExecutor.Task
{

    final UserUtils_ utils;

    final String token;

    SaveAccessTokenTask(UserUtils_ utils, String name, int flag, String identity, final String token) {
        super(name, flag, identity);
        this.utils = utils;
        this.token = token;
    }

    public void execute() {
        try {
            utils.superSaveAccessToken(token);
        } catch (Throwable exception) {
            // Throwables are routed to the default uncaught exception handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
        }
    }

}
