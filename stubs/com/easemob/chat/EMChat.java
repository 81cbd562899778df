package com.easemob.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.easemob.EMCallBack;

/**
 * Stand-in for the Easemob chat SDK (not served by any registry): SDK start-up. init keeps the
 * application context, which new-message broadcasts are sent from, and signs the device's last
 * user in again (kept in the preferences file "easemob_chat"), so a restarted app stays signed in.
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
		SharedPreferences prefs = appContext.getSharedPreferences("easemob_chat", Context.MODE_PRIVATE);
		String username = prefs.getString("username", null);
		if (username != null) {
			EMChatManager.getInstance().login(username, prefs.getString("password", null), new EMCallBack() {
				@Override
				public void onSuccess() {
				}

				@Override
				public void onError(int code, String message) {
				}

				@Override
				public void onProgress(int progress, String status) {
				}
			});
		}
	}

	void remember(String username, String password) {
		if (appContext != null) {
			appContext.getSharedPreferences("easemob_chat", Context.MODE_PRIVATE).edit()
					.putString("username", username).putString("password", password).commit();
		}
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
