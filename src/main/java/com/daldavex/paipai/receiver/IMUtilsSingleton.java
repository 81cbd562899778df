/*
 * Lazily creates one shared IMUtils bound to the application context, sets up its listeners on
 * first use, and runs group and conversation loading on the main thread.
 */
package com.daldavex.paipai.receiver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IMUtilsSingleton extends IMUtils {
	private Context context;

	private static IMUtilsSingleton instance;

	private Handler handler = new Handler(Looper.getMainLooper());

	private IMUtilsSingleton(Context context) {
		this.context = context;
	}

	public static IMUtilsSingleton getInstance(Context context) {
		if (instance == null) {
			OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(null);
			// The application context outlives any calling activity, so holding it statically
			// keeps no activity alive.
			instance = new IMUtilsSingleton(context.getApplicationContext());
			instance.initContext();
			OnViewChangedNotifier.replaceNotifier(previousScope);
		}
		return instance;
	}

	private void initContext() {
		appContext = context;
		initListeners();
	}

	@Override
	public void loadGroupsAndConversations() {
		// Posted, so the load runs later on the main looper and this call returns at once.
		handler.post(new Runnable() {
			@Override
			public void run() {
				IMUtilsSingleton.super.loadGroupsAndConversations();
			}
		});
	}
}
