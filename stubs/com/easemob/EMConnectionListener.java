package com.easemob;

/**
 * Stand-in for the Easemob chat SDK (not served by any registry): told when the signed-in user is
 * connected to the chat hub or loses that connection.
 */
public interface EMConnectionListener {
	void onConnected();

	void onDisconnected(int error);
}
