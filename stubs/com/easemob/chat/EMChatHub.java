package com.easemob.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Easemob chat server (not served by any registry): an in-process hub shared by
 * the whole process. It keeps the accounts, the blacklists, the users online and the messages
 * waiting for users who are offline. EMChatManager and EMContactManager talk only to this class, so
 * it is the one place to swap for a hub behind the backend replacement.
 */
final class EMChatHub {
	private static final Map<String, String> passwords = new HashMap<String, String>();
	private static final Map<String, Map<String, Boolean>> blacklists = new HashMap<String, Map<String, Boolean>>();
	private static final Map<String, EMChatManager> online = new HashMap<String, EMChatManager>();
	private static final Map<String, List<EMMessage>> waiting = new HashMap<String, List<EMMessage>>();

	private EMChatHub() {
	}

	/**
	 * Signs the user in on this manager and returns the messages that waited for them, or null when
	 * the name or password is empty or the password is not the one the name first signed in with.
	 */
	static synchronized List<EMMessage> login(String username, String password, EMChatManager manager) {
		if (username == null || username.length() == 0 || password == null || password.length() == 0) {
			return null;
		}
		String known = passwords.get(username);
		if (known != null && !known.equals(password)) {
			return null;
		}
		passwords.put(username, password);
		online.values().remove(manager);
		online.put(username, manager);
		List<EMMessage> messages = waiting.remove(username);
		return messages == null ? new ArrayList<EMMessage>() : messages;
	}

	/**
	 * Hands the message to its receiver, or keeps it until they sign in. Returns false when it is
	 * blocked: the receiver blacklisted the sender, or the sender blacklisted the receiver both ways.
	 */
	static boolean deliver(EMMessage message) {
		EMChatManager receiver;
		synchronized (EMChatHub.class) {
			if (blacklist(message.to).containsKey(message.from)
					|| Boolean.TRUE.equals(blacklist(message.from).get(message.to))) {
				return false;
			}
			receiver = online.get(message.to);
			if (receiver == null) {
				List<EMMessage> list = waiting.get(message.to);
				if (list == null) {
					list = new ArrayList<EMMessage>();
					waiting.put(message.to, list);
				}
				list.add(message);
				return true;
			}
		}
		receiver.receive(message);
		return true;
	}

	/**
	 * Tells the sender's client, when it is online, that the receiver's device got (read false) or
	 * read the received message.
	 */
	static void acknowledge(EMMessage received, boolean read) {
		EMChatManager sender;
		synchronized (EMChatHub.class) {
			sender = online.get(received.from);
		}
		if (sender != null) {
			sender.acked(received.msgId, received.to, read);
		}
	}

	static synchronized List<String> getBlackList(String owner) {
		return new ArrayList<String>(blacklist(owner).keySet());
	}

	/**
	 * both: the owner's messages to the blocked user are stopped too, not only theirs to the owner.
	 */
	static synchronized void addToBlackList(String owner, String username, boolean both) {
		blacklist(owner).put(username, both);
	}

	static synchronized void removeFromBlackList(String owner, String username) {
		blacklist(owner).remove(username);
	}

	private static Map<String, Boolean> blacklist(String owner) {
		Map<String, Boolean> list = blacklists.get(owner);
		if (list == null) {
			list = new HashMap<String, Boolean>();
			blacklists.put(owner, list);
		}
		return list;
	}
}
