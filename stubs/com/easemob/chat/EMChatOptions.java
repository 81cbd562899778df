package com.easemob.chat;

/**
 * Stand-in for the Easemob chat SDK (not served by any registry): chat settings. The stand-in
 * shows no notifications of its own, so the setting is only kept.
 */
public class EMChatOptions {
	private boolean showNotificationInBackground = true;

	public void setShowNotificationInBackgroud(boolean show) {
		showNotificationInBackground = show;
	}
}
