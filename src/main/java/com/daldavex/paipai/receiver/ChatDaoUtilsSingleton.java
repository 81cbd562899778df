package com.daldavex.paipai.receiver;

import android.content.Context;

public final class ChatDaoUtilsSingleton
        extends ChatDaoUtils {

    private static ChatDaoUtilsSingleton instance;
    private Context appContext;

    private ChatDaoUtilsSingleton(Context context) {
        this.appContext = context;
    }

    /**
     * The instance is created on the first call, keeping only the application context. Later calls
     * return the same instance and ignore their context.
     */
    public static ChatDaoUtilsSingleton getInstance(Context context) {
        if (instance == null) {
            org.androidannotations.api.view.OnViewChangedNotifier superAware_ = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            instance = new ChatDaoUtilsSingleton(context.getApplicationContext());
            instance.setUp();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(superAware_);
        }
        return instance;
    }

    private void setUp() {
        // initDao runs once, when the instance is created.
        initDao();
    }
}
