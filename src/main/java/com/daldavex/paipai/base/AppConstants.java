package com.daldavex.paipai.base;

import android.os.Environment;

public class AppConstants {

	/**
	 * The one address setting: the system property "paipai.server" (for example http://127.0.0.1:8080),
	 * when set, takes the place of the scheme and host of every fixed server address in the code.
	 */
	public static final String SERVER_PROPERTY = "paipai.server";

	public static String serverUrl(String givenUrl) {
		String server = System.getProperty(SERVER_PROPERTY);
		if (server == null || server.length() == 0) {
			return givenUrl;
		}
		return givenUrl.replaceFirst("^https?://[^/]+", server.replaceAll("/+$", ""));
	}

	public static class AppDirs {
		public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/paipai/";
		public static final String APP_DIR = ROOT_DIR;
		public static final String IMAGE_CACHE_DIR = ROOT_DIR + "imagecache/";
		public static final String TEMP_DIR = ROOT_DIR + "temp/";
		public static final String DATA_DIR = ROOT_DIR + "data/";
		public static final String MEDIA_DIR = ROOT_DIR + "media/";
		public static final String FILE_DIR = ROOT_DIR + "file/";
		public static final String dir = TEMP_DIR;
		public static final String picDir = IMAGE_CACHE_DIR;
	}
}
