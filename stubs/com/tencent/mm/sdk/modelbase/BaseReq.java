package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the Tencent WeChat SDK (not served by any registry): a request sent to WeChat.
 */
public abstract class BaseReq {
	/** Whether the request carries all it needs to be sent. */
	public abstract boolean checkArgs();
}
