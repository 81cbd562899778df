/*
 * Creates the app's five external storage directories, with any missing parents, when the storage
 * state is "mounted". Otherwise it does nothing. Directories that already exist are left alone.
 */
package com.daldavex.paipai;

import android.os.Environment;

import com.daldavex.paipai.base.AppConstants;

import java.io.File;

class ExternalDirsCreator implements Runnable {
	final PPApplication application;

	ExternalDirsCreator(final PPApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
		if (Environment.getExternalStorageState().equals("mounted")) {
			for (final String s : new String[] { AppConstants.AppDirs.ROOT_DIR, AppConstants.AppDirs.IMAGE_CACHE_DIR, AppConstants.AppDirs.TEMP_DIR, AppConstants.AppDirs.DATA_DIR, AppConstants.AppDirs.MEDIA_DIR }) {
				final File file = new File(s);
				if (!file.exists()) {
					// The result of mkdirs is ignored, so a directory that can't be created is
					// skipped silently.
					file.mkdirs();
				}
			}
		}
	}
}
