package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the Tencent WeChat SDK (not served by any registry): WeChat's answer to a request.
 */
public abstract class BaseResp {
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
	}

	public int errCode;
	public String errStr;
}
