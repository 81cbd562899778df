/*
 * Supplies UploadFeedService with its helpers and moves its callbacks onto the main thread.
 * onCreate fills feedUploader and userUtils before the base onCreate runs. objectCallBack and
 * result re-post the base logic through a main-looper Handler, so the notices and startForeground
 * run there whichever thread reports.
 */
package com.daldavex.paipai.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.daldavex.paipai.biz.BackgroundFeedRepository;
import com.daldavex.paipai.models.FeedDraftBoxBean;
import com.daldavex.paipai.utils.UserUtils_;

import java.util.List;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class UploadFeedService_ extends UploadFeedService {

    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Starting the service through this builder targets this subclass, which fills the helper
     * fields; the base class alone leaves them null.
     */
    public static IntentBuilder_ intentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    private void injectDependencies() {
        feedUploader = BackgroundFeedRepository.create((Context) this);
        // A service binds no views, so the bean's after-views hook (which hands on the error handler) runs here.
        feedUploader.refresh();
        userUtils = UserUtils_.getInstance_(this);
    }

    @Override
    public void onCreate() {
        // Runs first so the helpers exist before onStartCommand uses them.
        injectDependencies();
        super.onCreate();
    }

    @Override
    public void objectCallBack(final int responseCode, final Object object) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                UploadFeedService_.super.objectCallBack(responseCode, object);
            }

        });
    }

    @Override
    public void result(final List<FeedDraftBoxBean> list) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                UploadFeedService_.super.result(list);
            }

        });
    }

    public static class IntentBuilder_ extends ServiceIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, UploadFeedService_.class);
        }

    }

}
