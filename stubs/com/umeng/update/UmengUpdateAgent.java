package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Umeng update SDK (not served by any registry), under the obfuscated method names
 * the app calls. There is no update server: a check always answers "no update" (status 1) to the
 * listener, later on the main thread, as a real check would.
 */
public class UmengUpdateAgent {
	private static final int STATUS_NO_UPDATE = 1;
	private static UmengUpdateListener listener;
	private static boolean switchB;
	private static boolean switchC = true;

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void b(boolean on) {
		switchB = on;
	}

	public static void c(boolean on) {
		switchC = on;
	}

	/**
	 * Checks for an update.
	 */
	public static void a(Context context) {
		final UmengUpdateListener current = listener;
		if (current != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					current.onUpdateReturned(STATUS_NO_UPDATE, null);
				}
			});
		}
	}

	/**
	 * Offers the update to the user; with no update ever found there is nothing to offer.
	 */
	public static void a(Context context, UpdateResponse updateInfo) {
	}
}
