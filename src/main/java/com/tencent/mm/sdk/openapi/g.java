/*
 * Runnable that acts only when e.a is non-null and this.a.a is false. It then logs, calls y.a and
 * sets this.a.a to true.
 */
package com.tencent.mm.sdk.openapi;

import android.util.Log;

import com.tencent.wxop.stat.y;

class g implements Runnable {
	final e.a_2 a;

	g(e.a_2 a) {
		this.a = a;
	}

	@Override
	public void run() {
		if ((e.a != null) && (!this.a.a)) {
			Log.v("MicroMsg.SDK.WXApiImplV10.ActivityLifecycleCb", "WXStat trigger onForeground");
			y.a(this.a.c, "onForeground_WX");
			// Setting the flag stops repeat runs from acting again until something clears it.
			this.a.a = true;
		}
	}
}
