package com.daldavex.paipai.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 百度推送工具
 */
public class BDUtils {

	/**
	 * 获取 AndroidManifest 中 application 的 meta-data 值, or null when it is not declared.
	 */
	public static String getMetaValue(Context context, String metaKey) {
		if (context == null || metaKey == null) {
			return null;
		}
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = ai.metaData;
			return metaData == null ? null : metaData.getString(metaKey);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
