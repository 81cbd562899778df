package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK (not served by any registry): told the result of an update
 * check (0 update, 1 no update, 2 no wifi, 3 time out).
 */
public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
