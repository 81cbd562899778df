package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Easemob chat SDK (not served by any registry): one chat message with a body and
 * string attributes. The sender names the receiver with setReceipt; sendMessage fills in the sender
 * and the time.
 */
public class EMMessage {
	public enum Type {
		TXT, IMAGE
	}

	public enum ChatType {
		Chat
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public Direct direct;
	/** Set when the receiver has read the message. */
	public boolean isAcked;
	/** Set when the message has reached the receiver's phone. */
	public boolean isDelivered;

	private final Type type;
	private ChatType chatType = ChatType.Chat;
	private MessageBody body;
	private final Map<String, String> attributes = new HashMap<String, String>();
	String msgId;
	String from;
	String to;
	long msgTime;

	EMMessage(Type type, Direct direct) {
		this.type = type;
		this.direct = direct;
	}

	public static EMMessage createSendMessage(Type type) {
		EMMessage message = new EMMessage(type, Direct.SEND);
		message.msgId = UUID.randomUUID().toString();
		message.msgTime = System.currentTimeMillis();
		return message;
	}

	/**
	 * The copy that reaches the receiver: same id, content and time, received direction.
	 */
	EMMessage receivedCopy() {
		EMMessage copy = new EMMessage(type, Direct.RECEIVE);
		copy.chatType = chatType;
		copy.body = body;
		copy.attributes.putAll(attributes);
		copy.msgId = msgId;
		copy.from = from;
		copy.to = to;
		copy.msgTime = msgTime;
		return copy;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	/**
	 * The attribute's value, or defaultValue when the message has none under this key.
	 */
	public String getStringAttribute(String key, String defaultValue) {
		String value = attributes.get(key);
		return value == null ? defaultValue : value;
	}

	/**
	 * Names the user the message goes to.
	 */
	public void setReceipt(String to) {
		this.to = to;
	}

	public String getMsgId() {
		return msgId;
	}

	public Type getType() {
		return type;
	}

	public long getMsgTime() {
		return msgTime;
	}
}
