package com.tencent.mm.sdk.g;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the Tencent WeChat SDK (not served by any registry), beside PayReq: WeChat's answer
 * to a payment request.
 */
public class PayResp extends BaseResp {
	public String prepayId;
}
