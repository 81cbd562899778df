/*
 * Routes each ACTION_RECEIVE broadcast by its EXTRA_METHOD string to onBind, onMessage,
 * onNotificationArrived or onNotificationClicked, passing the matching extras. A bind result
 * without an error code reports -1, and an unknown or missing method is dropped. onReceive never
 * calls onUnbind or the tag callbacks.
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Stand-in for the Baidu push SDK (not served by any registry): the app's receiver of push
 * results, declared in the manifest for ACTION_RECEIVE. A registration result (PushManager.startWork)
 * goes to onBind. The push service's other broadcasts name their method the same way: a
 * pass-through message (EXTRA_MESSAGE, EXTRA_CUSTOM_CONTENT) goes to onMessage, a notification that
 * arrived or was tapped (EXTRA_TITLE, EXTRA_DESCRIPTION, EXTRA_CUSTOM_CONTENT) to
 * onNotificationArrived or onNotificationClicked.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	public static final String EXTRA_METHOD = "method";
	static final String EXTRA_ERROR_CODE = "error_code";
	static final String EXTRA_APP_ID = "app_id";
	static final String EXTRA_USER_ID = "user_id";
	static final String EXTRA_CHANNEL_ID = "channel_id";
	static final String EXTRA_REQUEST_ID = "request_id";
	static final String METHOD_BIND = "method_bind";
	public static final String METHOD_MESSAGE = "method_message";
	public static final String METHOD_NOTIFICATION_ARRIVED = "method_notification_arrived";
	public static final String METHOD_NOTIFICATION_CLICKED = "method_notification_clicked";
	public static final String EXTRA_MESSAGE = "message";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_DESCRIPTION = "description";
	public static final String EXTRA_CUSTOM_CONTENT = "custom_content";

	@Override
	public final void onReceive(Context context, Intent intent) {
		String method = intent.getStringExtra(EXTRA_METHOD);
		String custom = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
		if (METHOD_BIND.equals(method)) {
			onBind(context, intent.getIntExtra(EXTRA_ERROR_CODE, -1), intent.getStringExtra(EXTRA_APP_ID),
					intent.getStringExtra(EXTRA_USER_ID), intent.getStringExtra(EXTRA_CHANNEL_ID),
					intent.getStringExtra(EXTRA_REQUEST_ID));
		} else if (METHOD_MESSAGE.equals(method)) {
			onMessage(context, intent.getStringExtra(EXTRA_MESSAGE), custom);
		} else if (METHOD_NOTIFICATION_ARRIVED.equals(method)) {
			onNotificationArrived(context, intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_DESCRIPTION), custom);
		} else if (METHOD_NOTIFICATION_CLICKED.equals(method)) {
			onNotificationClicked(context, intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_DESCRIPTION), custom);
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
