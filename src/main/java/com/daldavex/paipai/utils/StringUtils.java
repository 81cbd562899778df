package com.daldavex.paipai.utils;

public class StringUtils {

	/**
	 * 通过过滤EM_MESSAGE_AC消息的bodyStr得到消息内容
	 * 
	 * @param bodyStr
	 *            消息内容
	 * @return 消息内容
	 */
	public static String getEMMessageStr(String bodyStr) {
		String messageStr = "";
		// Returns the text between the first and last double quote. For example, txt:"hi" returns
		// hi.
		int firstPos = bodyStr.indexOf("\"");
		int lastPos = bodyStr.lastIndexOf("\"");
		// Fewer than two quotes, or nothing between them, gives an empty string.
		if (firstPos + 1 >= lastPos)
			return "";
		messageStr = bodyStr.substring(firstPos + 1, lastPos);
		return messageStr;
	}

	/**
	 * 将距离格式化
	 * @param distance 距离
	 * @return 转换后的距离文字
	 */
	public static String getDistance(float distance) {
		String distanceStr = "";
		if (distance < 0) {
			distanceStr = "";
		} else if (distance < 1000) {
			// Rounds up, so 12.2 becomes "13m", 12 stays "12m" and 1500 becomes "2km".
			distanceStr = ((int) Math.ceil(distance)) + "m";
		} else {
			float kmDistance = distance / 1000;

			distanceStr = ((int) Math.ceil(kmDistance)) + "km";
		}
		return distanceStr;
	}
}
