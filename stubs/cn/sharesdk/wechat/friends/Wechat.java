package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK (not served by any registry): the Wechat platform (see Platform).
 */
public class Wechat extends Platform {
	public static final String NAME = "Wechat";

	public Wechat(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}
}
