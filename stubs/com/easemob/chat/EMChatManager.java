package com.easemob.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Easemob chat SDK (not served by any registry): sign-in, sending and the signed-in
 * user's conversations. Messages go through EMChatHub; each message that reaches the signed-in user
 * is added to the conversation with its sender and announced by an ordered broadcast with the action
 * getNewMessageBroadcastAction() and the extras "msgid" and "from". When the receiver's device gets
 * or reads one of the user's messages, that is announced the same way with
 * getDeliveryAckMessageBroadcastAction() or getAckMessageBroadcastAction(), "from" naming the
 * receiver. The device's own user (getInstance) is remembered and signed in again by EMChat.init.
 */
public class EMChatManager {
	private static final String TAG = "EMChatManager";
	/** Error code given to EMCallBack.onError when sign-in fails. */
	private static final int ERROR_LOGIN = -1005;
	/** Error code given to EMCallBack.onError when nobody is signed in. */
	private static final int ERROR_NOT_LOGGED_IN = -1001;
	/** Error code given to EMCallBack.onError when the message is blocked by a blacklist. */
	private static final int ERROR_BLOCKED = -1002;

	private static final EMChatManager instance = new EMChatManager();

	private final EMChatOptions chatOptions = new EMChatOptions();
	private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
	/** Conversations of every user signed in on this device, by user, then by the other user. */
	private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<String, Map<String, EMConversation>>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private String currentUser;

	public static EMChatManager getInstance() {
		return instance;
	}

	public EMChatOptions getChatOptions() {
		return chatOptions;
	}

	public synchronized void addConnectionListener(EMConnectionListener listener) {
		connectionListeners.add(listener);
	}

	String getCurrentUser() {
		return currentUser;
	}

	/**
	 * Signs the user in and reports to the callback on the calling thread. Messages that waited for
	 * the user arrive afterwards, each with its broadcast.
	 */
	public void login(String username, String password, EMCallBack callback) {
		List<EMMessage> waiting = EMChatHub.login(username, password, this);
		if (waiting == null) {
			callback.onError(ERROR_LOGIN, "invalid username or password");
			return;
		}
		if (this == instance) {
			EMChat.getInstance().remember(username, password);
		}
		List<EMConnectionListener> listeners;
		synchronized (this) {
			currentUser = username;
			listeners = new ArrayList<EMConnectionListener>(connectionListeners);
		}
		for (EMConnectionListener listener : listeners) {
			listener.onConnected();
		}
		callback.onSuccess();
		for (EMMessage message : waiting) {
			receive(message);
		}
	}

	/**
	 * Sends from the signed-in user to the user named by the message's receipt, and adds it to the
	 * conversation with that user.
	 */
	public void sendMessage(EMMessage message, EMCallBack callback) {
		String from = getCurrentUser();
		if (from == null) {
			callback.onError(ERROR_NOT_LOGGED_IN, "not logged in");
			return;
		}
		message.from = from;
		message.msgTime = System.currentTimeMillis();
		getConversation(message.to).addMessage(message);
		if (EMChat.getInstance().isDebugMode()) {
			Log.d(TAG, "send " + message.msgId + " to " + message.to);
		}
		if (EMChatHub.deliver(message)) {
			callback.onSuccess();
		} else {
			callback.onError(ERROR_BLOCKED, "blocked by blacklist");
		}
	}

	/**
	 * Called by the hub with a message for the signed-in user. Only this device's manager
	 * (getInstance) announces it to the app; another client (the other phone) only keeps it.
	 */
	void receive(EMMessage sent) {
		final EMMessage message = sent.receivedCopy();
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				getConversation(message.from).addMessage(message);
				EMChatHub.acknowledge(message, false);
				announce(getNewMessageBroadcastAction(), message.msgId, message.from);
			}
		});
	}

	/**
	 * Called by the hub when the receiver's device got (read false) or read a message this
	 * manager's user sent.
	 */
	void acked(final String msgId, final String receiver, final boolean read) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				announce(read ? getAckMessageBroadcastAction() : getDeliveryAckMessageBroadcastAction(), msgId, receiver);
			}
		});
	}

	/**
	 * Only this device's manager (getInstance) tells the app; another client (the other phone)
	 * only keeps its conversations.
	 */
	private void announce(String action, String msgId, String from) {
		Context context = EMChat.getInstance().getAppContext();
		if (context != null && this == instance) {
			Intent intent = new Intent(action);
			intent.setPackage(context.getPackageName());
			intent.putExtra("msgid", msgId);
			intent.putExtra("from", from);
			context.sendOrderedBroadcast(intent, null);
		}
	}

	public String getNewMessageBroadcastAction() {
		return "easemob.newmsg";
	}

	public String getAckMessageBroadcastAction() {
		return "easemob.ackmsg";
	}

	public String getDeliveryAckMessageBroadcastAction() {
		return "easemob.deliveryackmsg";
	}

	/**
	 * The signed-in user's conversation with username, started empty if there is none yet.
	 */
	public synchronized EMConversation getConversation(String username) {
		Map<String, EMConversation> conversations = conversationsByUser.get(currentUser);
		if (conversations == null) {
			conversations = new HashMap<String, EMConversation>();
			conversationsByUser.put(currentUser, conversations);
		}
		EMConversation conversation = conversations.get(username);
		if (conversation == null) {
			conversation = new EMConversation(username);
			conversations.put(username, conversation);
		}
		return conversation;
	}

	/**
	 * Only one-to-one chats exist, so the type picks nothing more.
	 */
	public EMConversation getConversationByType(String username, EMConversation.EMConversationType type) {
		return getConversation(username);
	}

	/**
	 * The message with this id in any of the signed-in user's conversations, or null.
	 */
	public synchronized EMMessage getMessage(String msgId) {
		Map<String, EMConversation> conversations = conversationsByUser.get(currentUser);
		if (conversations != null) {
			for (EMConversation conversation : conversations.values()) {
				EMMessage message = conversation.getMessage(msgId);
				if (message != null) {
					return message;
				}
			}
		}
		return null;
	}

	/**
	 * Conversations are kept in memory from the start, so there is nothing to load.
	 */
	public void loadAllConversations() {
	}
}
