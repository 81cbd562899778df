package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Stand-in for the Baidu push SDK (not served by any registry): the app's receiver of push
 * results, declared in the manifest for ACTION_RECEIVE. A registration result (PushManager.startWork)
 * goes to onBind; the stand-in sends no other results.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	static final String EXTRA_METHOD = "method";
	static final String EXTRA_ERROR_CODE = "error_code";
	static final String EXTRA_APP_ID = "app_id";
	static final String EXTRA_USER_ID = "user_id";
	static final String EXTRA_CHANNEL_ID = "channel_id";
	static final String EXTRA_REQUEST_ID = "request_id";
	static final String METHOD_BIND = "method_bind";

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (METHOD_BIND.equals(intent.getStringExtra(EXTRA_METHOD))) {
			onBind(context, intent.getIntExtra(EXTRA_ERROR_CODE, -1), intent.getStringExtra(EXTRA_APP_ID),
					intent.getStringExtra(EXTRA_USER_ID), intent.getStringExtra(EXTRA_CHANNEL_ID),
					intent.getStringExtra(EXTRA_REQUEST_ID));
		}
	}

	public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);

	public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
			String requestId);

	public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
			String requestId);

	public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	public abstract void onNotificationClicked(Context context, String title, String description,
			String customContentString);

	public abstract void onNotificationArrived(Context context, String title, String description,
			String customContentString);
}
