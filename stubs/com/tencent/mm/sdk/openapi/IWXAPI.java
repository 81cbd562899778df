package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the Tencent WeChat SDK (not served by any registry): the app's link to WeChat.
 * There is no WeChat on this device, so a payment request is answered "cancelled by the user"
 * (unpaid). The answer reaches the app as a broadcast with the action ACTION_RESP to the app's
 * package (the real WeChat calls back the app's own entry activity instead); handleIntent turns
 * that intent into the response.
 */
public interface IWXAPI {
	String ACTION_RESP = "com.tencent.mm.sdk.openapi.ACTION_RESP";

	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
