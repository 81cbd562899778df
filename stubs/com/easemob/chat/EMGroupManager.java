package com.easemob.chat;

/**
 * Stand-in for the Easemob chat SDK (not served by any registry): groups. The app has only
 * one-to-one chats, so there are no groups to load.
 */
public class EMGroupManager {
	private static final EMGroupManager instance = new EMGroupManager();

	public static EMGroupManager getInstance() {
		return instance;
	}

	public void loadAllGroups() {
	}
}
