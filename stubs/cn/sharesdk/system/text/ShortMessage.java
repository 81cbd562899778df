package cn.sharesdk.system.text;

import android.content.Context;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK (not served by any registry): the ShortMessage platform (see Platform).
 */
public class ShortMessage extends Platform {
	public static final String NAME = "ShortMessage";

	public ShortMessage(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}
}
