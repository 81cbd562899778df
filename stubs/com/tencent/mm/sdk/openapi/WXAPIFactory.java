package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * Stand-in for the Tencent WeChat SDK (not served by any registry): makes the IWXAPI. The context
 * may not be ready yet (an activity's field initializer), so it is used only when a request is sent.
 */
public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new e(context, appId);
	}
}
