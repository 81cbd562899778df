/*
 * Sends a feed post with images. uploadFeed first checks isReady(), logs each image's file size,
 * then re-encodes the images through compressImages and logs the sizes again. It then builds a
 * multipart form: the filtered text fields, JSON for the location, stamps, topics and image
 * metadata, and one file part per compressed image. The extracted server answer goes to callback
 * code 1. Each image is decoded with subsampling from calculateInSampleSize, scaled by scaleBitmap
 * to fit maxWidth and maxHeight, and written as a quality-75 JPEG under AppConstants.AppDirs.dir.
 * FeedPostUploaderAsync runs uploadFeed on a background executor.
 */
package com.daldavex.paipai.biz;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Build;

import com.daldavex.paipai.base.AppConstants;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.json.Model;
import com.daldavex.paipai.models.GMapLocationBean;
import com.daldavex.paipai.models.LabelBean;
import com.daldavex.paipai.models.PostImageBean;
import com.daldavex.paipai.utils.FileUtils;
import com.daldavex.paipai.utils.MyUtils;

import org.springframework.core.io.FileSystemResource;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedPostUploader extends BaseCallbacks {

    /**
     * Height cap used by scaleBitmap when the width is already within maxWidth.
     */
    private int maxHeight = 1080;

    /**
     * Width cap; scaleBitmap checks it before the height cap.
     */
    private int maxWidth = 720;

    /**
     * Changes each input bean in place and adds that same object to the result, so the caller's
     * beans end up pointing at the new files. Each output path is dir + index + "/" + name. For
     * example, "/sdcard/DCIM/a.jpg" at position 0 gets photoname "a.jpg" and the path dir +
     * "0/a.jpg", so two images with the same name from different folders do not overwrite each
     * other.
     */
    private ArrayList<PostImageBean> compressImages(ArrayList<PostImageBean> images) {
        ArrayList<PostImageBean> compressed = new ArrayList<>();
        for (PostImageBean postImageBean : images) {
            postImageBean.photoname = postImageBean.photopath.substring(postImageBean.photopath.lastIndexOf("/") + 1);
            // If compression fails, photopath becomes the empty result from compressImageToFile
            // instead of the original path.
            postImageBean.photopath = compressImageToFile(postImageBean.photopath, compressed.size() + "/" + postImageBean.photoname);
            postImageBean.content = MyUtils.filterChinese(postImageBean.content);
            compressed.add(postImageBean);
        }
        // The logged JSON already shows the changed paths, because images and the returned list
        // hold the same objects.
        this.logger.e("compressedImageList data is : " + Model.toJson(images));
        return compressed;
    }

    /**
     * Creates the per-index parent directory first, because FileOutputStream cannot create missing
     * directories. It returns the full destination path only when saveBitmap reports success.
     */
    private String compressImageToFile(String path, String name) {
        String result = "";
        try {
            new File(AppConstants.AppDirs.dir + name).getParentFile().mkdirs();
            return saveBitmap(decodeSampledBitmap(path), AppConstants.AppDirs.dir + name) ? AppConstants.AppDirs.dir + name : result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    // The sample size is the smaller of the height and width ratios.
    public static int calculateInSampleSize(Options options, int pixelWidth, int pixelHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > pixelHeight || width > pixelWidth) {
            int heightRatio = Math.round(((float) height) / ((float) pixelHeight));
            int widthRatio = Math.round(((float) width) / ((float) pixelWidth));
            inSampleSize = heightRatio;
            if (inSampleSize >= widthRatio) {
                inSampleSize = widthRatio;
            }
        }
        return inSampleSize;
    }

    /**
     * Decodes in two passes. The first, with inJustDecodeBounds, fills only outWidth and
     * outHeight. The second decodes the pixels at the chosen sample size. BitmapFactory returns
     * null for a file it cannot decode.
     */
    public static Bitmap decodeSampledBitmap(String path) {
        Options options = new Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Accepts null and logs nothing for it.
     */
    private void logImageSizes(ArrayList<PostImageBean> images) {
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                this.logger.e(i + "Image File Size is : " + FileUtils.getAutoFileOrFilesSize(images.get(i).photopath));
            }
        }
    }

    public boolean saveBitmap(Bitmap bitmap, String path) {
        // Fixed JPEG quality of 75.
        return saveBitmapAsJpeg(bitmap, path, 75);
    }

    /**
     * Only one branch applies, and width is checked first; integer division truncates. Example:
     * 1440x1920 becomes 720x960. Example: 600x2000 becomes 324x1080. The original bitmap is
     * recycled after any resize, so callers must use only the returned bitmap. A null input is
     * returned as null.
     */
    public Bitmap scaleBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (width > this.maxWidth) {
                Bitmap original = bitmap;
                bitmap = Bitmap.createScaledBitmap(bitmap, this.maxWidth, (height * this.maxWidth) / width, false);
                original.recycle();
            } else if (height > this.maxHeight) {
                Bitmap original = bitmap;
                bitmap = Bitmap.createScaledBitmap(bitmap, (width * this.maxHeight) / height, this.maxHeight, false);
                original.recycle();
            }
        }
        return bitmap;
    }

    /**
     * Returns false if the JPEG is not written or anything throws while writing. The passed bitmap
     * may have been recycled by scaleBitmap.
     */
    public boolean saveBitmapAsJpeg(Bitmap bitmap, String path, int quality) {
        // Stays false on every path that does not reach the assignment from compress.
        boolean saved = false;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(path);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            // A null bitmap from a failed decode passes through scaleBitmap, and calling compress
            // on it throws a NullPointerException. The empty catch absorbs it, so the method
            // returns false.
            boolean written = scaleBitmap(bitmap).compress(CompressFormat.JPEG, quality, bufferedOutputStream);
            bufferedOutputStream.flush();
            // Closing the buffered stream also closes fileOutputStream. The finally block still
            // closes it for the path where an exception skips this line; closing an already closed
            // FileOutputStream has no effect.
            bufferedOutputStream.close();
            saved = written;
        } catch (Exception e) {
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return saved;
    }

    public void uploadFeed(String type, String content, ArrayList<PostImageBean> images, GMapLocationBean location, List<LabelBean> stamps, List<String> topics) {

        // When isReady() is false, nothing is compressed, sent or reported.
        if (isReady()) {
            this.logger.e("postImages data is : " + Model.toJson(images));
            this.logger.e("===============压缩前图片大小=====================");
            logImageSizes(images);
            this.logger.e("------------------------分割线---------------------------");
            // From here on, images is the compressed list, so the size log and every form field
            // below use the new file paths.
            images = compressImages(images);
            this.logger.e("===============压缩后图片大小=====================");
            logImageSizes(images);
            MultiValueMap params = new LinkedMultiValueMap<>();
            params.add("content", MyUtils.filterChinese(content));
            params.add("device", Build.MODEL);
            params.add("location", Model.toJson(location));
            // The stamps part is left out entirely when stamps is null; topics is always
            // serialized.
            if (stamps != null) {
                params.add("stamps", MyUtils.filterChinese(Model.toJson(stamps)));
            }
            params.add("topics", MyUtils.filterChinese(Model.toJson(topics)));
            // The words part carries the image beans as JSON, including each photoname and its
            // filtered content.
            params.add("words", Model.toJson(images));
            for (PostImageBean postImageBean : images) {
                // Adds one images[] part per bean, in list order, each pointing at the compressed
                // file.
                params.add("images[]", new FileSystemResource(postImageBean.photopath));
            }
            params.add("type", type);
            this.logger.e(" post feed data is : " + params.toString());
            // The form is cast to a raw Map for sendForm; a MultiValueMap is a Map from each key
            // to a list of values.
            this.callback.objectCallBack(1, extract(this.api.sendForm(this.token, (Map) params)));
        }
    }
}
