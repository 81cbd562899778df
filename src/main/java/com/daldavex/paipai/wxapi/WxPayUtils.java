package com.daldavex.paipai.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.utils.MyLogger;
import com.tencent.mm.sdk.g.PayResp;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 微信支付结果: listens for WeChat's answers to payment requests and tells the app with
 * PPEvent.PayEvent, PAY_SUCCESS when paid and PAY_FAILED otherwise. One instance per app
 * (WxPayUtils_), so init listens only once however many chats open.
 */
public class WxPayUtils implements IWXAPIEventHandler {
	Context context;
	private MyLogger log = MyLogger.getLogger("WxPayUtils");
	private IWXAPI api;

	public void init() {
		if (api != null) {
			return;
		}
		api = WXAPIFactory.createWXAPI(context, null);
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				api.handleIntent(intent, WxPayUtils.this);
			}
		}, new IntentFilter(IWXAPI.ACTION_RESP));
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp instanceof PayResp) {
			log.e("支付结果：" + resp.errCode + " " + resp.errStr);
			EventBus.getDefault().post(resp.errCode == BaseResp.ErrCode.ERR_OK
					? PPEvent.PayEvent.PAY_SUCCESS : PPEvent.PayEvent.PAY_FAILED);
		}
	}
}
