package com.daldavex.paipai.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtil {

	/**
	 * Formats a time in milliseconds, e.g. longToString(0, "yyyy-MM-dd") gives "1970-01-01" in UTC.
	 */
	public static String longToString(long time, String format) {
		return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
	}

	/**
	 * Describes a time in milliseconds relative to now: 刚刚 (under a minute), N分钟前, N小时前
	 * (today), 昨天 HH:mm, then MM-dd HH:mm this year and yyyy-MM-dd before.
	 */
	public static String getDescriptionTimeFromTimestamp(long timestamp) {
		long now = System.currentTimeMillis();
		long diff = now - timestamp;
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(timestamp);
		Calendar today = Calendar.getInstance();
		today.setTimeInMillis(now);
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		if (diff >= 0 && diff < 60 * 1000L) {
			return "刚刚";
		} else if (diff >= 0 && diff < 60 * 60 * 1000L) {
			return diff / (60 * 1000L) + "分钟前";
		} else if (diff >= 0 && timestamp >= today.getTimeInMillis()) {
			return diff / (60 * 60 * 1000L) + "小时前";
		} else if (diff >= 0 && timestamp >= today.getTimeInMillis() - 24 * 60 * 60 * 1000L) {
			return "昨天 " + longToString(timestamp, "HH:mm");
		} else if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
			return longToString(timestamp, "MM-dd HH:mm");
		}
		return longToString(timestamp, "yyyy-MM-dd");
	}
}
