/*
 * Converts sizes between dp, sp and pixels using display metrics from either the application
 * context held in mContext or a Context passed in. Each result adds 0.5 and truncates to int,
 * which rounds positive values to the nearest whole number.
 */
package com.daldavex.paipai.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.daldavex.paipai.PPApplication;

public class PixelUtil {

	/**
	 * Read once when the class loads; every one-argument method depends on it.
	 */
	private static Context mContext = PPApplication.getInstance();

	/*
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dp2px(float dpValue) {
		final float scale = mContext.getResources().getDisplayMetrics().densityDpi;
		// densityDpi over DENSITY_DEFAULT gives the scale, so 10dp at 480 dpi is 10 * 3 + 0.5 =
		// 30.5, truncated to 30px.
		return (int) (dpValue * (scale / DisplayMetrics.DENSITY_DEFAULT) + 0.5f); // DisplayMetrics.DENSITY_DEFAULT
																					// =
																					// 160
	}
	
	/*
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dp2px(float dpValue, Context context) {
		final float scale = context.getResources().getDisplayMetrics().densityDpi;
		return (int) (dpValue * (scale / DisplayMetrics.DENSITY_DEFAULT) + 0.5f); // DisplayMetrics.DENSITY_DEFAULT
																					// =
																					// 160
	}

	/*
	 * 根据手机的分辨率从px(像素)的单位 转成为 dp
	 */
	public static int px2dp(float pxValue) {
		final float scale = mContext.getResources().getDisplayMetrics().densityDpi;
		// Inverse of dp2px: 45px at 480 dpi is 45 * 160 / 480 + 0.5 = 15.5, giving 15dp.
		return (int) (pxValue * DisplayMetrics.DENSITY_DEFAULT / scale + 0.5f); // DisplayMetrics.DENSITY_DEFAULT
																				// =
																				// 160
	}

	/*
	 * 根据手机的分辨率从px(像素)的单位 转成为 dp
	 */
	public static int px2dp(float pxValue, Context context) {
		final float scale = context.getResources().getDisplayMetrics().densityDpi;
		return (int) (pxValue * DisplayMetrics.DENSITY_DEFAULT / scale + 0.5f); // DisplayMetrics.DENSITY_DEFAULT
																				// =
																				// 160
	}

	/*
	 * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
	 */
	public static int sp2px(float spValue) {
		// A null mContext falls back to the system Resources.
		Resources resources = mContext == null ? Resources.getSystem() : mContext.getResources();
		final float fontScale = resources.getDisplayMetrics().scaledDensity;
		// scaledDensity includes the user's font size setting, so 14sp at a scaledDensity of 3
		// gives 42.5, truncated to 42px.
		return (int) (spValue * fontScale + 0.5f);
	}

	/*
	 * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
	 */
	public static int sp2px(float spValue, Context context) {
		Resources resources = context == null ? Resources.getSystem() : context.getResources();
		final float fontScale = resources.getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	/*
	 * 根据手机的分辨率从px(像素)的单位 转成为 sp
	 */
	public static int px2sp(float pxValue) {
		final float scale = mContext.getResources().getDisplayMetrics().scaledDensity;
		// Divides by scaledDensity: 42px at 3 gives 14 + 0.5, truncated to 14sp.
		return (int) ((pxValue / scale) + 0.5f);
	}

	/*
	 * 根据手机的分辨率从px(像素)的单位 转成为 sp
	 */
	public static int px2sp(float pxValue, Context context) {
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) ((pxValue / scale) + 0.5f);
	}
}
