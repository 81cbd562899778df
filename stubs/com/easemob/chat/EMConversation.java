package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Easemob chat SDK (not served by any registry): the messages exchanged with one
 * other user, oldest first, and how many received ones are unread. All messages are held in memory.
 */
public class EMConversation {
	public enum EMConversationType {
		Chat
	}

	private final String userName;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	private int unreadCount;

	EMConversation(String userName) {
		this.userName = userName;
	}

	/**
	 * The other user of this conversation.
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * The conversation's own list (not a copy).
	 */
	public List<EMMessage> getAllMessages() {
		return messages;
	}

	public int getAllMsgCount() {
		return messages.size();
	}

	/**
	 * Returns up to pageSize messages older than the message startMsgId (the newest ones when it is
	 * null). They are all in memory already, so nothing is added to getAllMessages.
	 */
	public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
		int end = messages.size();
		if (startMsgId != null) {
			for (int i = 0; i < messages.size(); i++) {
				if (startMsgId.equals(messages.get(i).msgId)) {
					end = i;
					break;
				}
			}
		}
		return new ArrayList<EMMessage>(messages.subList(Math.max(0, end - pageSize), end));
	}

	/**
	 * Adds the message unless one with its id is already here; a received message counts as unread.
	 */
	public void addMessage(EMMessage message) {
		if (getMessage(message.msgId) != null) {
			return;
		}
		messages.add(message);
		if (message.direct == EMMessage.Direct.RECEIVE) {
			unreadCount++;
		}
	}

	public EMMessage getMessage(String msgId) {
		for (EMMessage message : messages) {
			if (message.msgId.equals(msgId)) {
				return message;
			}
		}
		return null;
	}

	public int getUnreadMsgCount() {
		return unreadCount;
	}

	/**
	 * Each received message not yet read is acknowledged to its sender as read.
	 */
	public void markAllMessagesAsRead() {
		unreadCount = 0;
		for (EMMessage message : messages) {
			if (message.direct == EMMessage.Direct.RECEIVE && !message.isAcked) {
				message.isAcked = true;
				EMChatHub.acknowledge(message, true);
			}
		}
	}

	/**
	 * No extension data is kept for a conversation, so this is always empty.
	 */
	public String getExtField() {
		return "";
	}
}
