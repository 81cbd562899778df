package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Random;

/**
 * Stand-in for the Baidu push SDK (not served by any registry). startWork registers this install
 * with the push service: the first registration draws a user id and a channel id, kept in the app's
 * preferences file "baidu_push" for later ones; a missing API key fails with ERROR_NO_API_KEY. The
 * result reaches the app's PushMessageReceiver as the broadcast PushMessageReceiver.ACTION_RECEIVE,
 * to its onBind. Later pushes reach the receiver the same way (see PushMessageReceiver).
 */
public class PushManager {
	/** Error code of a registration without an API key. */
	public static final int ERROR_NO_API_KEY = 30602;

	public static void startWork(Context context, int loginType, String apiKey) {
		Intent result = new Intent(PushMessageReceiver.ACTION_RECEIVE);
		result.setPackage(context.getPackageName());
		result.putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_BIND);
		result.putExtra(PushMessageReceiver.EXTRA_REQUEST_ID, Long.toString(System.currentTimeMillis()));
		if (TextUtils.isEmpty(apiKey)) {
			result.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, ERROR_NO_API_KEY);
		} else {
			SharedPreferences prefs = context.getSharedPreferences("baidu_push", Context.MODE_PRIVATE);
			if (!prefs.contains("user_id")) {
				Random random = new Random();
				prefs.edit().putString("user_id", Long.toString(Math.abs(random.nextLong() % 1000000000000000000L)))
						.putString("channel_id", Long.toString(Math.abs(random.nextLong() % 10000000000000000L))).commit();
			}
			result.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0);
			result.putExtra(PushMessageReceiver.EXTRA_APP_ID, Integer.toString(Math.abs(apiKey.hashCode())));
			result.putExtra(PushMessageReceiver.EXTRA_USER_ID, prefs.getString("user_id", null));
			result.putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, prefs.getString("channel_id", null));
		}
		context.sendBroadcast(result);
	}
}
