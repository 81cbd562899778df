package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK (not served by any registry): receives the outcome of a platform action,
 * on the main thread.
 */
public interface PlatformActionListener {
	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
