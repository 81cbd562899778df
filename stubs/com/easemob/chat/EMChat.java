package com.easemob.chat;

import android.content.Context;

/**
 * Stand-in for the Easemob chat SDK (not served by any registry): SDK start-up. init keeps the
 * application context, which new-message broadcasts are sent from.
 */
public class EMChat {
	private static final EMChat instance = new EMChat();

	private Context appContext;
	private boolean debugMode;

	public static EMChat getInstance() {
		return instance;
	}

	public void init(Context context) {
		appContext = context.getApplicationContext();
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	Context getAppContext() {
		return appContext;
	}

	boolean isDebugMode() {
		return debugMode;
	}
}
