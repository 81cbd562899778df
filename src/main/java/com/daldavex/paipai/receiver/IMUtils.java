/*
 * Connects the app to the Easemob chat SDK. initListeners registers a connection listener, which
 * turns disconnect codes into EventBus events, and a contact listener, which only logs.
 * registerReceiver subscribes receivers for new-message, read-ack and delivery-ack broadcasts.
 * forwardToReceiver and release set and clear the user name on the new-message receiver. The
 * static logger, appContext and eventBus are shared by the listeners and helpers, so an instance
 * must be set up first, as IMUtilsSingleton does when it is first created.
 */
package com.daldavex.paipai.receiver;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.NetUtils;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.utils.MyLogger;
import com.daldavex.paipai.utils.MyUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class IMUtils {

	/**
	 * Static but only assigned in initListeners, so the static logMessageAttributes has no logger
	 * until some instance has run initListeners.
	 */
	private static MyLogger logger;// 日志

	/**
	 * Package-visible so the singleton subclass can set it; read by registerReceiver and by the
	 * network check in onDisconnected.
	 */
	Context appContext;// 上下文

	private EventBus eventBus;// 事件总线

	private NewMessageReceiver messageReceiver;// 新消息接收者

	/**
	 * 初始化
	 */
	void initListeners() {
		eventBus = EventBus.getDefault();
		logger = MyLogger.getLogger("IMUtils");// 日志
		EMChatManager.getInstance().addConnectionListener(new ConnectionListener());// 设置用户在线的状态监听
		EMContactManager.getInstance().setContactListener(new ContactListener());// 联系人监听、包括添加好友和申请好友
	}

	/**
	 * 加载所有群组和会话
	 */
	public void loadGroupsAndConversations() {

		EMGroupManager.getInstance().loadAllGroups();// 加载所有群组
		EMChatManager.getInstance().loadAllConversations();// 加载所有会话

	}

	/**
	 * 注册消息接收
	 */
	public void registerReceiver() {
		// With an invalid context nothing is registered and messageReceiver stays null, so
		// forwardToReceiver and release then do nothing.
		if (MyUtils.isValidContext(appContext)) {
			messageReceiver = new NewMessageReceiver_();
			IntentFilter intentFilter = new IntentFilter(
					EMChatManager.getInstance().getNewMessageBroadcastAction());
			// Each of the three filters gets priority 3, which places these receivers relative to
			// other receivers of the same ordered broadcast.
			intentFilter.setPriority(3);
			appContext.registerReceiver(messageReceiver, intentFilter);
			// 已读回执和送达回执
			IntentFilter ackFilter = new IntentFilter(EMChatManager.getInstance().getAckMessageBroadcastAction());
			ackFilter.setPriority(3);
			// The two ack receivers are not kept in fields, so only messageReceiver can be reached
			// later by forwardToReceiver and release.
			appContext.registerReceiver(new AckMessageReceiver(), ackFilter);
			IntentFilter deliveryAckFilter = new IntentFilter(
					EMChatManager.getInstance().getDeliveryAckMessageBroadcastAction());
			deliveryAckFilter.setPriority(3);
			appContext.registerReceiver(new DeliveryAckMessageReceiver(), deliveryAckFilter);
		}

	}

	/**
	 * 将会话用户传递给接收信息队列
	 * 
	 * @param userName 用户账号
	 */
	public void forwardToReceiver(String userName) {
		if (messageReceiver != null)
			messageReceiver.setUserName(userName);
	}

	/**
	 * Only clears the user name that forwardToReceiver set; it does not unregister any of the
	 * receivers.
	 */
	public void release() {
		if (messageReceiver != null)
			messageReceiver.clearUserName();
	}

	/**
	 * Reads the extra attributes sent with a chat message, each defaulting to an empty string when
	 * absent, and writes them as one error-level log line.
	 */
	public static void logMessageAttributes(EMMessage message) {
		String abc = message.getStringAttribute("access_token", "");
		String user_id = message.getStringAttribute("user_id", "");
		String gender = message.getStringAttribute("gender", "");
		String lat = message.getStringAttribute("lat", "");
		String lng = message.getStringAttribute("lng", "");
		String nick = message.getStringAttribute("nick", "");
		String avatar = message.getStringAttribute("avatar", "");
		String is_landowner = message.getStringAttribute("is_landowner", "");

		// An empty attribute counts as "0", so "1" gives true and "0" or "" gives false. A
		// non-numeric value is logged as false.
		boolean isLandowner = false;
		try {
			isLandowner = Integer.valueOf(TextUtils.isEmpty(message.getStringAttribute("is_landowner", "")) ? "0" : is_landowner) != 0;
		} catch (NumberFormatException e) {
			isLandowner = false;
		}
		// Trimmed before parsing, so " 5 " gives 5. is_landowner is parsed untrimmed. A
		// non-numeric value is logged as 0.
		String temp_money = message.getStringAttribute("CORedPacketCellCount", "").trim();
		int money = 0;
		try {
			money = Integer.valueOf(TextUtils.isEmpty(temp_money) ? "0" : temp_money);
		} catch (NumberFormatException e) {
			money = 0;
		}

		// 令牌不写入日志，只标明是否存在
		logger.e("收到的新消息额外数据类型："
				+ " acces_token："
				+ (TextUtils.isEmpty(abc) ? "" : "***")
				+ "\n user_id："
				+ user_id
				+ "\n gender："
				+ gender
				+ "\n lat："
				+ lat
				+ "\n lng："
				+ lng
				+ "\n nick："
				+ nick
				+ "\n avatar："
				+ avatar
				+ "\n islandowner："
				+ isLandowner
				+ "\n money："
				+ money);
	}

	/**
	 * 连接监听
	 */
	private class ConnectionListener implements EMConnectionListener {

		@Override
		public void onConnected() {
		}

		@Override
		public void onDisconnected(int error) {
			// -1023 and -1014 are matched first. For any other code an event is posted only when
			// the device has no network, so a disconnect while online posts nothing.
			if (error == -1023) {
				// 显示帐号已经被移除
				logger.e("显示帐号已经被移除");
				eventBus.post(PPEvent.IMEvent.EVENT_USER_REMOVE);

			} else if (error == -1014) {
				// 显示帐号在其他设备登陆
				logger.e("显示帐号在其他设备登陆");
				eventBus.post(PPEvent.IMEvent.EVENT_CONNECTION_CONFLICT);
			} else {
				if (!NetUtils.hasNetwork(appContext)) {
					// 网络问题
					logger.e("网络问题");
					eventBus.post(PPEvent.IMEvent.EVENT_CONNECTION_NETWORK_ERROR);
				}
			}
		}
	}

	/**
	 * 联系人监听
	 */
	private class ContactListener implements EMContactListener {

		@Override
		public void onContactAdded(List<String> usernames) {
			logger.e("onContactAdded");
		}

		@Override
		public void onContactDeleted(List<String> usernames) {
			logger.e("onContactDeleted");
		}

		@Override
		public void onContactInvited(String username, String reason) {
			logger.e("onContactInvited");
		}

		@Override
		public void onContactAgreed(String username) {
			logger.e("onContactAgreed");
		}

		@Override
		public void onContactRefused(String username) {
			logger.e("onContactRefused");
		}
	}
}
