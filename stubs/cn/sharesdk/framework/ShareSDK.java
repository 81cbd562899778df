package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ShareSDK (not served by any registry): the entry point. Holds one account
 * (PlatformDb) per platform for the life of the process; see Platform for where the accounts come
 * from.
 */
public class ShareSDK {
	private static final Map<String, PlatformDb> accounts = new HashMap<String, PlatformDb>();
	private static Context appContext;

	public static void initSDK(Context context) {
		appContext = context.getApplicationContext();
	}

	/** Nothing is held open between calls, so there is nothing to release. */
	public static void stopSDK(Context context) {
	}

	public static Platform[] getPlatformList() {
		return new Platform[] { new Wechat(appContext), new WechatMoments(appContext), new SinaWeibo(appContext),
				new Facebook(appContext), new ShortMessage(appContext) };
	}

	public static Platform getPlatform(String name) {
		for (Platform platform : getPlatformList()) {
			if (platform.getName().equals(name)) {
				return platform;
			}
		}
		return null;
	}

	static synchronized PlatformDb dbOf(String name) {
		PlatformDb db = accounts.get(name);
		if (db == null) {
			db = new PlatformDb();
			accounts.put(name, db);
		}
		return db;
	}
}
