package com.daldavex.paipai.utils;

import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public class PhotoUtil {
	private static MyLogger log = MyLogger.getLogger("PhotoUtil");

	/**
	 * Saves the bitmap as dirPath/fileName (JPEG for a .jpg/.jpeg name, PNG otherwise), creating the
	 * folder. An existing file is replaced when isDelete is true and kept otherwise. Failures are
	 * only logged.
	 */
	public static void saveBitmap(String dirPath, String fileName, Bitmap bitmap, boolean isDelete) {
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, fileName);
		if (file.exists()) {
			if (!isDelete) {
				return;
			}
			file.delete();
		}
		String name = fileName.toLowerCase();
		Bitmap.CompressFormat format = name.endsWith(".jpg") || name.endsWith(".jpeg")
				? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(format, 100, out);
			out.flush();
		} catch (IOException e) {
			log.e("保存图片失败：" + e.getMessage());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 读取图片的 Exif 信息: orientation, date, camera make and model, size and GPS position
	 * (whatever the file holds). An unreadable file gives an empty bundle.
	 */
	public static Bundle getImageExifInfos(String path) {
		Bundle infos = new Bundle();
		try {
			ExifInterface exif = new ExifInterface(path);
			String[] tags = { ExifInterface.TAG_ORIENTATION, ExifInterface.TAG_DATETIME, ExifInterface.TAG_MAKE,
					ExifInterface.TAG_MODEL, ExifInterface.TAG_IMAGE_WIDTH, ExifInterface.TAG_IMAGE_LENGTH,
					ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF,
					ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF };
			for (String tag : tags) {
				String value = exif.getAttribute(tag);
				if (value != null) {
					infos.putString(tag, value);
				}
			}
		} catch (IOException e) {
			log.e("读取Exif失败：" + e.getMessage());
		}
		log.d("Exif: " + infos);
		return infos;
	}
}
