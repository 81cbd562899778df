package com.easemob;

/**
 * Stand-in for the Easemob chat SDK (not served by any registry): the result callback of login and
 * sendMessage.
 */
public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
