package com.easemob.chat;

/**
 * Stand-in for the Easemob chat SDK (not served by any registry): a text message body. Its
 * toString is txt:"the text", the form the app cuts the text out of.
 */
public class TextMessageBody extends MessageBody {
	private final String message;

	public TextMessageBody(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return "txt:\"" + message + "\"";
	}
}
