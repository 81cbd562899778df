package com.daldavex.paipai.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.base.AppConstants;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.event.PPEvent;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 裁剪图片: shows the picked image and crops its centre square. The saved file's path is posted as
 * EVENT_CROP_AVATAR (cropTag 0, the register screen's avatar) or EVENT_CROP_PHOTO (cropTag 1).
 */
public class ClipPictureActivity extends BaseActivity {

	/** Side of the cropped square, in pixels. */
	private static final int CLIP_SIZE = 640;

	ImageView id_left_btn;
	TextView title;
	TextView id_right_btn;
	ImageView clipImage;

	String imagePath;
	int cropTag;

	void afterViews() {
		title.setText(cropTag == ImageSelectorActivity.TAG_CHOSE_AVATAR ? R.string.chose_avatar : R.string.chose_photo);
		id_left_btn.setImageResource(R.drawable.ic_back);
		id_right_btn.setText(R.string.pp_complete);
		clipImage.setImageBitmap(decode(imagePath, CLIP_SIZE));
	}

	void id_left_btn() {
		finish();
	}

	void id_right_btn() {
		progressBar.show();
		clipImage();
	}

	/**
	 * Crops the centre square, scales it to CLIP_SIZE and writes it as a JPEG to the temp folder.
	 * Runs in the background; the result goes to clipResult, null when the image can't be read or
	 * written.
	 */
	void clipImage() {
		String path = null;
		Bitmap source = decode(imagePath, CLIP_SIZE);
		if (source != null) {
			int side = Math.min(source.getWidth(), source.getHeight());
			Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
			Bitmap clipped = Bitmap.createScaledBitmap(square, CLIP_SIZE, CLIP_SIZE, true);
			File dir = new File(AppConstants.AppDirs.TEMP_DIR);
			dir.mkdirs();
			File file = new File(dir, "clip_" + System.currentTimeMillis() + ".jpg");
			try {
				FileOutputStream out = new FileOutputStream(file);
				boolean written = clipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
				if (written) {
					path = file.getAbsolutePath();
				}
			} catch (Exception e) {
				log.e("clip failed: " + e);
			}
		}
		clipResult(path);
	}

	void clipResult(String path) {
		progressBar.cancel();
		if (path == null) {
			showToastShort(R.string.clip_picture_failed);
			return;
		}
		PPEvent.CommonEvent event = cropTag == ImageSelectorActivity.TAG_CHOSE_AVATAR
				? PPEvent.CommonEvent.EVENT_CROP_AVATAR : PPEvent.CommonEvent.EVENT_CROP_PHOTO;
		event.setObject(path);
		eventBus.post(event);
		finish();
	}

	/**
	 * Decodes the file at the smallest power-of-two sample that keeps both sides at least minSide.
	 */
	private static Bitmap decode(String path, int minSide) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		while (options.outWidth / (options.inSampleSize * 2) >= minSide && options.outHeight / (options.inSampleSize * 2) >= minSide) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
