package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.sdk.g.PayReq;
import com.tencent.mm.sdk.g.PayResp;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the Tencent WeChat SDK (not served by any registry), under the obfuscated name that
 * the kept SDK file g.java uses: the IWXAPI implementation (see IWXAPI for how requests are
 * answered). Registering the app also watches the app's activities once, so that the first time
 * one comes to the foreground is reported to the WeChat statistics (g, com.tencent.wxop.stat.y).
 */
final class e implements IWXAPI {
	private static final String EXTRA_COMMAND = "wxapi_command";
	private static final String EXTRA_ERR_CODE = "wxapi_err_code";
	private static final String EXTRA_ERR_STR = "wxapi_err_str";
	private static final String EXTRA_PREPAY_ID = "wxapi_prepay_id";
	private static final String COMMAND_PAY = "pay";

	/** The activity watcher, made by the first registerApp. */
	static a_2 a;

	private final Context context;
	private String appId;

	e(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	@Override
	public boolean registerApp(String appId) {
		if (TextUtils.isEmpty(appId)) {
			return false;
		}
		this.appId = appId;
		synchronized (e.class) {
			if (a == null) {
				a = new a_2(context.getApplicationContext());
				((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(a);
			}
		}
		return true;
	}

	@Override
	public boolean sendReq(BaseReq req) {
		if (appId == null || !(req instanceof PayReq) || !req.checkArgs()) {
			return false;
		}
		Intent answer = new Intent(ACTION_RESP);
		answer.setPackage(context.getPackageName());
		answer.putExtra(EXTRA_COMMAND, COMMAND_PAY);
		answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
		answer.putExtra(EXTRA_ERR_STR, "WeChat is not installed");
		answer.putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
		context.sendBroadcast(answer);
		return true;
	}

	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || !COMMAND_PAY.equals(intent.getStringExtra(EXTRA_COMMAND))) {
			return false;
		}
		PayResp resp = new PayResp();
		resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
		resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
		resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
		handler.onResp(resp);
		return true;
	}

	/**
	 * Watches the app's activities; a is set once the foreground has been reported, c is the
	 * application context.
	 */
	static final class a_2 implements Application.ActivityLifecycleCallbacks {
		boolean a;
		final Context c;

		a_2(Context c) {
			this.c = c;
		}

		@Override
		public void onActivityResumed(Activity activity) {
			new g(this).run();
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}
	}
}
