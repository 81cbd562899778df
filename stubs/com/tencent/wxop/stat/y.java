package com.tencent.wxop.stat;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the WeChat open statistics SDK (not served by any registry), under the obfuscated
 * name the kept WeChat SDK file g.java calls: records an event. Nothing is sent anywhere: events go
 * to the log.
 */
public class y {
	public static void a(Context context, String event) {
		Log.d("WXStat", "event " + event + " from " + context.getPackageName());
	}
}
