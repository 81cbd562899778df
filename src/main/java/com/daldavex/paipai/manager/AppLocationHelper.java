/*
 * Lazily builds one shared LocationHelper bound to the application context. It sets the
 * user-utilities and context fields, then calls init, so the proxy and logger exist before any
 * location request. The first getInstance call creates the object and later calls return the same
 * one.
 */
package com.daldavex.paipai.manager;

import android.content.Context;

import com.daldavex.paipai.utils.UserUtils_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppLocationHelper extends LocationHelper{
	private static AppLocationHelper instance;
	private Context appContext;

	private AppLocationHelper(Context context) {
		appContext = context;
	}

	/**
	 * Returns the app-wide instance, creating it on first use.
	 * 
	 * @param context
	 */
	public static AppLocationHelper getInstance(Context context) {

		if (instance == null) {
			// Detaches the current view-change notifier while the instance is built and puts it
			// back afterwards, so building the instance is not reported to whatever notifier was
			// active.
			OnViewChangedNotifier contextRef = OnViewChangedNotifier.replaceNotifier(null);
			instance = new AppLocationHelper(context.getApplicationContext());
			instance.initDependencies();
			OnViewChangedNotifier.replaceNotifier(contextRef);
		}
		return instance;
	}

	private void initDependencies() {
		userUtils = UserUtils_.getInstance_(appContext);
		context = appContext;
		init();
	}
}
