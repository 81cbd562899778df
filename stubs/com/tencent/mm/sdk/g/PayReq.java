package com.tencent.mm.sdk.g;

import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the Tencent WeChat SDK (not served by any registry), under the obfuscated package
 * the app imports it from: a payment request, filled from the app server's prepay order.
 */
public class PayReq extends BaseReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String sign;

	@Override
	public boolean checkArgs() {
		for (String field : new String[] { appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign }) {
			if (TextUtils.isEmpty(field)) {
				return false;
			}
		}
		return true;
	}
}
