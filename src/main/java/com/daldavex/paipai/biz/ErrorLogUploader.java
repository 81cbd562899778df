/*
 * Builds a multi-value form map describing an error and passes it to the inherited baseApi for
 * upload. The map holds the user id, a local address, the request url, its params, the error
 * content, the device model and the app version. getLocalIp walks the network interfaces and
 * returns the first non-loopback IPv4 address, behind a text label. It returns an empty string
 * when no address is found or listing the interfaces fails.
 */
package com.daldavex.paipai.biz;

import android.content.Context;
import android.os.Build;

import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.utils.MyLogger;
import com.daldavex.paipai.utils.MyUtils;
import com.daldavex.paipai.utils.UserUtils_;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ErrorLogUploader extends BaseCallbacks {
	private MyLogger logger;

	public ErrorLogUploader() {
		this.logger = MyLogger.getLogger("AppBiz");
	}

	public void upload(final Context context, final String s, final String s2, final String s3) {
		this.logger.e(">>>>> 上传错误日志 -- Begin<<<<");
		// The user id comes from the stored user details, which are read fresh on every upload.
		final UserDetailBean userDetails = UserUtils_.getInstance_(context).getUserDetails();
		final MultiValueMap multiValueMap = new LinkedMultiValueMap<>();
		multiValueMap.add("uid", String.valueOf(userDetails.user_id));
		multiValueMap.add("ip", this.getLocalIp());
		multiValueMap.add("url", s);
		multiValueMap.add("param", s2);
		multiValueMap.add("content", s3);
		multiValueMap.add("from", Build.MODEL);
		multiValueMap.add("version", String.valueOf(MyUtils.getAppVersion(context)));
		// The whole map, including the user id and address, is written to the error log before it
		// is sent.
		this.logger.e("mulitValuMap is : " + multiValueMap.toString());
		baseApi.uploadString(multiValueMap);
		this.logger.e(">>>>> 上传错误日志 -- End<<<<");
	}

	public String getLocalIp() {
		try {
			final Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
			while (true) {
				if (!networkInterfaces.hasMoreElements()) {
					break;
				}
				final Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
				while (inetAddresses.hasMoreElements()) {
					final InetAddress inetAddress = inetAddresses.nextElement();
					if (inetAddress.isLoopbackAddress() || !InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
						continue;
					}
					// The returned value carries a text label in front of the address, so the "ip"
					// field is not a bare address.
					return "本机的ip是：" + inetAddress.getHostAddress();
				}
			}
		} catch (SocketException ex) {
			this.logger.e("获取本地ip地址失败");
			ex.printStackTrace();
		}
		return "";
	}
}
