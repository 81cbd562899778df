/*
 * Lazily creates one shared NotificationUtils on the application context and fills the icon,
 * notification manager, context and logger that showNotification reads.
 */
package com.daldavex.paipai.receiver;

import android.app.NotificationManager;
import android.content.Context;

import com.daldavex.paipai.R;

public final class NotificationUtilsSingleton extends NotificationUtils {

    private Context rootContext;
    private static NotificationUtilsSingleton instance;

    private NotificationUtilsSingleton(Context context) {
        this.rootContext = context;
    }

    public static NotificationUtilsSingleton getInstance(Context context) {
        if (instance == null) {
            // The notifier in effect is set aside while the instance is built and then put back,
            // so the caller's scope is left as it was.
            org.androidannotations.api.view.OnViewChangedNotifier previousScope = org.androidannotations.api.view.OnViewChangedNotifier
                    .replaceNotifier(null);
            instance = new NotificationUtilsSingleton(context.getApplicationContext());
            instance.initResources();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousScope);
        }
        return instance;
    }

    private void initResources() {
        largeIcon = rootContext.getResources().getDrawable(R.drawable.ic_pai);
        // The string is the value of Context.NOTIFICATION_SERVICE.
        notificationManager = (NotificationManager) rootContext.getSystemService("notification");
        context = rootContext;
        initLogger();
    }
}
