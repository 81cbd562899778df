package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.List;

/**
 * Stand-in for the Easemob chat SDK (not served by any registry): the signed-in user's contacts
 * listener and blacklist. The blacklist is kept by EMChatHub, which stops blocked messages.
 */
public class EMContactManager {
	private static final EMContactManager instance = new EMContactManager();

	private EMContactListener contactListener;

	public static EMContactManager getInstance() {
		return instance;
	}

	public void setContactListener(EMContactListener listener) {
		contactListener = listener;
	}

	/**
	 * The users the signed-in user has blocked; empty when nobody is signed in.
	 */
	public List<String> getBlackListUsernames() {
		return EMChatHub.getBlackList(EMChatManager.getInstance().getCurrentUser());
	}

	/**
	 * Blocks messages from username; with both, the signed-in user's messages to them too.
	 */
	public void addUserToBlackList(String username, boolean both) throws EaseMobException {
		EMChatHub.addToBlackList(signedInUser(), username, both);
	}

	public void deleteUserFromBlackList(String username) throws EaseMobException {
		EMChatHub.removeFromBlackList(signedInUser(), username);
	}

	private String signedInUser() throws EaseMobException {
		String user = EMChatManager.getInstance().getCurrentUser();
		if (user == null) {
			throw new EaseMobException("not logged in");
		}
		return user;
	}
}
