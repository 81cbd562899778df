/*
 * Loads images from URLs off the calling thread, using two cache levels keyed by the URL's
 * hashCode string: a static map of soft references, and files of that name in the picture
 * directory. loadDrawable answers from the map straight away. Otherwise it queues a task on the
 * fixed pool that reads the file or downloads it through saveImage, optionally rescales it with
 * zoomDrawable, stores it in the map and posts it back through a Handler. The public width and
 * height fields carry a target size into the next loadDrawable call only.
 */
package com.daldavex.paipai.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.daldavex.paipai.PPApplication;
import com.daldavex.paipai.base.AppConstants.AppDirs;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载图片
 */
public class AsyncImageLoader {

    /**
     * 图片缓存目录
     */
    private static final File PIC_PATH = new File(AppDirs.picDir);
    static final String TAG = "AsyncImageLoader";

    static HashMap<String, SoftReference<Drawable>> picCache;// 图片软引用缓冲池
    /**
     * Shared decode options: getDrawableFromSdcard decodes full bitmaps with them, while
     * zoomDrawable briefly switches them to bounds-only decoding and reads outWidth and outHeight
     * back.
     */
    private BitmapFactory.Options opts = new BitmapFactory.Options();
    ExecutorService executorService = Executors.newFixedThreadPool(10);// 固定十个线程来执行任务

    public AsyncImageLoader(Context context) {
        // Because picCache is static, each new instance starts a fresh map that all instances then
        // share.
        picCache = new HashMap<String, SoftReference<Drawable>>();
        opts.inSampleSize = 1;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

    }

    /**
     * 设置线程池的默认线程个数
     *
     * @param threadNum
     */
    public void setThreads(int threadNum) {
        // Replaces the pool and shuts down the old one. Tasks already submitted keep
        // running there.
        executorService.shutdown();
        executorService = Executors.newFixedThreadPool(threadNum);
    }

    /**
     * loadDrawable.
     *
     * @param picUrl        图片url
     * @param imageCallback ImageCallback
     * @return Drawable
     */
    @SuppressLint("HandlerLeak")
    public Drawable loadDrawable(final String picUrl,
                                 final ImageCallback imageCallback) {
        // The size is copied here for this load only, and the fields are reset at once.
        final int zoomWidth = width;
        final int zoomHeight = height;
        width = 0;
        height = 0;
        // An empty or null URL returns null and never calls imageCallback.
        if (TextUtils.isEmpty(picUrl))
            return null;
        final String fileName = picUrl.substring(picUrl.lastIndexOf("/") + 1);
        // The memory key is the same hash string used as the disk file name, so URLs with equal
        // hashCode values share both entries.
        final String picUrlHashCode = picUrl.hashCode() + "";
        // picCache is static and written from pool threads, so reads and writes lock on the class.
        synchronized (AsyncImageLoader.class) {
            if (picCache.containsKey(picUrlHashCode)) {
                SoftReference<Drawable> softReference = picCache.get(picUrlHashCode);
                // The soft reference may have been cleared under memory pressure; then the code
                // falls through and reloads from disk or network.
                Drawable drawable = softReference.get();
                if (drawable != null) {
                    return drawable;
                }
            }
        }

        // Handler() binds to the Looper of the thread calling loadDrawable, so that thread must
        // have one, and imageLoaded runs there rather than on a pool thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                imageCallback.imageLoaded((Drawable) message.obj, picUrl);
            }
        };
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                Drawable result = loadpicFromUrl(picUrl, fileName);
                if (result != null) {
                    // The size was copied from the width and height fields when this load was
                    // queued. A zero width means no scaling.
                    if (0 != zoomWidth) {
                        try {
                            // On OutOfMemoryError the unscaled drawable is kept and cached
                            // instead.
                            result = zoomDrawable(result, zoomWidth, zoomHeight, picUrlHashCode);
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                    }

                    synchronized (AsyncImageLoader.class) {
                        picCache.put(picUrlHashCode, new SoftReference<Drawable>(result));
                    }
                }
                // The message is sent even when result is null, so the callback also hears about a
                // failed load.
                handler.sendMessage(handler.obtainMessage(0, result));
            }
        });
        // Null here means the image will arrive later through the callback; a memory hit returned
        // above is not passed to the callback.
        return null;
    }

    public Drawable loadDrawable(final String picUrl,
                                 final ImageCallback imageCallback, final int width,
                                 final int height) {

        // These must be set before delegating, because the two-argument overload reads them from the fields.
        this.width = width;
        this.height = height;

        return loadDrawable(picUrl, imageCallback);

    }

    /**
     * 仅仅下载图片。不刷新UI
     *
     * @param picUrl        图片Url
     * @param imageCallback 回调
     */
    public void onlyDownloadImage(final String picUrl,
                                  final ImageCallback imageCallback) {
        // Fills only the disk cache: nothing is decoded into picCache, and the URL is not checked
        // for null or empty as in loadDrawable.
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                String fileName = picUrl.substring(picUrl.lastIndexOf("/") + 1);
                loadpicFromUrl(picUrl, fileName);

                // Runs on the pool thread with a null drawable, whether or not the download
                // succeeded.
                imageCallback.imageLoaded(null, picUrl);
            }
        });

    }

    /**
     * 取消所有请求
     */
    public void cacelAllRequest() {

        new Thread() {
            public void run() {
                // After shutdownNow the pool rejects new tasks, so later loads fail until
                // setThreads installs a new pool.
                executorService.shutdownNow();
            }

            ;
        }.start();

    }

    private Drawable getDrawableFromSdcard(String fileName) {
        // Returns null when the file is missing or cannot be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(AppDirs.picDir + fileName, opts);
        if (null == bitmap) {
            return null;
        }
        return new BitmapDrawable(bitmap);
    }

    public Drawable loadpicFromUrl(String url, String urlName) {
        Drawable pic = null;
        InputStream inputStream = null;
        // Files are named by the URL hash, matching the picCache key and the fileName loadDrawable
        // hands to zoomDrawable.
        String fileName_ = String.valueOf(url.hashCode());
        if (!PIC_PATH.exists()) {
            PIC_PATH.mkdirs();
        }
        if (url != null && !url.equals("")) {
            // 先检查SDcard中有没有
            File file = new File(PIC_PATH, fileName_);
            // An existing file skips the network entirely.
            if (!file.exists()) {
                try {
                    URL _url;
                    _url = new URL(url);
                    final URLConnection conn = _url.openConnection();
                    conn.setConnectTimeout(1000 * 20);
                    conn.setReadTimeout(1000 * 20);
                    // The stream saved to disk comes from a second getContent call; the one held
                    // in inputStream is only closed in the finally block.
                    inputStream = new BufferedInputStream((InputStream) _url.getContent());// 获取网上图片的流

                    // 保存到SD卡
                    saveImage(file, new BufferedInputStream(
                            (InputStream) _url.getContent()));

                } catch (FileNotFoundException e) {
                    // Every exception while downloading makes this method return null, which
                    // loadDrawable then posts to the callback.
                    return null;
                } catch (MalformedURLException e) {
                    return null;
                } catch (IOException e) {
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    if (null != inputStream) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                try {
                    // If saveImage failed and deleted the file, decoding returns null.
                    pic = getDrawableFromSdcard(fileName_);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    if (null != pic) {
                        pic.setCallback(null);
                        if (null != ((BitmapDrawable) pic).getBitmap()) {
                            ((BitmapDrawable) pic).getBitmap().recycle();
                        }
                    }
                }
            } else {
                pic = getDrawableFromSdcard(fileName_);
            }

        }
        return pic;
    }

    /**
     * @param file
     * @param inputstream 从网络上获取的图片的流
     */
    private static void saveImage(File file, BufferedInputStream inputstream) {
        if (file != null && file.getParentFile() != null) {
            File parent = file.getParentFile();
            parent.mkdirs();
        }
        // Copies in 1024-byte chunks until read returns -1.
        byte[] buf = new byte[1024];
        FileOutputStream outFile = null;
        try {
            outFile = new FileOutputStream(file);
            int len;
            while ((len = inputstream.read(buf)) != -1) {
                outFile.write(buf, 0, len);
            }
            outFile.close();
            inputstream.close();// 需要关闭，否则连接占用会蹦
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // Deleting the partial file makes the next load download again instead of finding a
            // truncated file through the exists check in loadpicFromUrl.
            file.delete();
        } finally {
            try {
                if (null != outFile) {
                    outFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                inputstream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 调用此函数后将关闭线程池，该类所有函数不可用
     */
    public void shutDown() {
        // Only setThreads can give the loader a working pool again after this.
        executorService.shutdownNow();
    }

    /**
     * Public, so callers may set them directly before the two-argument loadDrawable instead of
     * using the four-argument overload.
     */
    public int width;
    public int height;

    /***
     * 根据宽高，把默认图片描到指定的宽度上
     *
     * @param drawable 原始图片
     * @param w        所需宽度
     * @param h        所需高度
     * @param fileName 缓存文件名
     * @return 缩放后的图片
     */
    final Drawable zoomDrawable(Drawable drawable, int w, int h, String fileName) {
        int widthOld = drawable.getIntrinsicWidth();
        int heightOld = drawable.getIntrinsicHeight();

        // 通过边界获得图片的宽高
        opts.inJustDecodeBounds = true;
        // Reads the real pixel size of the cached file, since fileName is the URL hash.
        // inJustDecodeBounds must be reset afterwards, or getDrawableFromSdcard would stop
        // returning bitmaps.
        BitmapFactory.decodeFile(AppDirs.picDir + fileName, opts);
        opts.inJustDecodeBounds = false;
        int bitmapWidth = opts.outWidth;
        int bitmapHeight = opts.outHeight;
        final int frameW = bitmapWidth; // 图片的宽度
        final int frameH = bitmapHeight; // 图片的高度
        drawable.setBounds(0, 0, frameW, frameH);
        // Clamping to the target lets the branches below tell which frame sides fit inside w and
        // h.
        bitmapWidth = Math.min(frameW, w);
        bitmapHeight = Math.min(frameH, h);

        float scaleWidth = (float) w / (float) widthOld;
        float scaleHeight = (float) h / (float) heightOld;

        Matrix matrix = new Matrix();
        float scaleY;
        float scaleX;
        // Example: target 200x200 with a 400x300 file and drawable gives clamped 200x200. Neither
        // side-specific branch matches, so the last branch takes min(200/400, 200/300) = 0.5. When
        // a frame side equals the target exactly, an earlier branch wins.
        if (bitmapWidth == frameW && bitmapHeight == frameH) {
            // 如果图片本身小于窗口，按像素密度显示
            float density = PPApplication.getInstance().getResources().getDisplayMetrics().density * 2;
            scaleY = density;
            scaleX = density;
        } else if (bitmapWidth == frameW && bitmapHeight == h) {
            scaleY = scaleHeight;
            scaleX = scaleHeight;
        } else if (bitmapWidth == w && bitmapHeight == frameH) {
            scaleY = scaleWidth;
            scaleX = scaleWidth;
        } else {
            // 取较小的缩放比例
            scaleY = Math.min(scaleWidth, scaleHeight);
            scaleX = scaleY;
        }

        Bitmap oldBitmap = drawableToBitmap(drawable, (int) frameW,
                (int) frameH);
        matrix.postScale(scaleX, scaleY); // 长和宽放大缩小的比例
        // The matrix is applied to the full frame, so the output is the frame size times the
        // scale, e.g. 400x300 at 0.5 gives 200x150.
        Bitmap newbmp = Bitmap.createBitmap(oldBitmap, 0, 0, (int) frameW,
                (int) frameH, matrix, true);
        return new BitmapDrawable(null, newbmp);
    }

    private Bitmap drawableToBitmap(Drawable drawable, int frameW, int mFrameH) {
        Bitmap bitmap = Bitmap.createBitmap((int) frameW,
                (int) mFrameH,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, (int) frameW, (int) mFrameH);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Receives the loaded drawable, or null after a failure or a download-only request, plus the
     * requested URL so one callback can tell requests apart.
     */
    public interface ImageCallback {
        /**
         * imageLoaded
         *
         * @param imageDrawable
         * @param imageUrl
         */
        public void imageLoaded(Drawable imageDrawable, String imageUrl);
    }
}
