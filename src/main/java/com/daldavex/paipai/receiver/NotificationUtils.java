/*
 * Builds and posts one new-message notification per chat, which opens ChatActivity_ with that
 * chat's uuid, nick and peer id. context, largeIcon and notificationManager are package fields
 * that NotificationUtilsSingleton fills, so it must run before showNotification is called.
 */
package com.daldavex.paipai.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.daldavex.paipai.R;
import com.daldavex.paipai.ui.ChatActivity_;
import com.daldavex.paipai.utils.MyLogger;

public class NotificationUtils {
	Context context;

	private MyLogger logger;

	void initLogger() {
		logger = MyLogger.getLogger("NoticationUtils");
		logger.d("NoticationUtils");
	}

	/**
	 * 显示新消息通知
	 * 
	 * @param chatUUID 聊天UUID
	 * @param chaterUserId 对方用户id
	 * @param nickName 昵称
	 * @param unreadAllcount 信息总数
	 * @param msgBody 消息内容
	 */
	@SuppressWarnings("deprecation")
	public void showNotification(String chatUUID, String chaterUserId, String nickName,
			int unreadAllcount, String msgBody) {

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
		Intent notiIntent = new Intent(context, ChatActivity_.class);
		notiIntent.putExtra("uuid", chatUUID);
		notiIntent.putExtra("isAsk", true);
		notiIntent.putExtra("nick", nickName);
		if (!TextUtils.isEmpty(chaterUserId)) {
			// chaterUserId must be empty or a decimal long. Empty sends 0 as toId, so the extra is
			// always present.
			notiIntent.putExtra("toId", Long.parseLong(chaterUserId));
		}else{
			notiIntent.putExtra("toId", 0L);
		}
		// The chat uuid's hash is the request code, as it is the notification id: each chat keeps
		// its own PendingIntent, and FLAG_UPDATE_CURRENT refreshes that chat's extras.
		PendingIntent notiPendingIntent = PendingIntent.getActivity(context, chatUUID.hashCode(), notiIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// The string resource's format arguments receive nickName first and unreadAllcount second.
		String title = String.format(context.getResources().getString(R.string.has_unread_message),
				nickName, unreadAllcount);
		// largeIcon must be a BitmapDrawable for the cast to the bitmap to succeed.
		mBuilder.setContentTitle(title).setContentText(msgBody).setContentIntent(notiPendingIntent)
				.setTicker(context.getResources().getString(R.string.new_message))
				.setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT)
				.setAutoCancel(true).setSmallIcon(R.drawable.ic_pai)
				.setLargeIcon(((BitmapDrawable) largeIcon).getBitmap()).setDefaults(Notification.DEFAULT_VIBRATE);
		Notification notifyDetails = mBuilder.build();

		// Assigning defaults replaces the DEFAULT_VIBRATE set on the builder, leaving only the
		// default sound.
		notifyDetails.defaults = Notification.DEFAULT_SOUND;
		notifyDetails.flags |= Notification.FLAG_SHOW_LIGHTS;
		notifyDetails.ledARGB = 0xff0000ff;
		notifyDetails.ledOnMS = 5000;
		notifyDetails.audioStreamType = -1;
		// The notification id matches the request code, so a new message in the same chat replaces
		// that chat's earlier notification instead of adding another.
		notificationManager.notify(chatUUID.hashCode(), notifyDetails);
	}

	/**
	 * Set, like largeIcon, by NotificationUtilsSingleton.initResources.
	 */
	NotificationManager notificationManager;

	Drawable largeIcon;
}
