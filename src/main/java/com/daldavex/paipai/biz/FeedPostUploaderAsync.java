/*
 * Makes uploadFeed asynchronous and moves the UI hooks to the main thread. uploadFeed queues an
 * anonymous BackgroundExecutor task with zero delay, so image decoding, compression and the upload
 * all run off the calling thread. setLoading, hideLoading and showResult each post the inherited
 * call to a Handler on the main looper. create builds a new instance whose init wires its
 * collaborators before it registers for view-change notifications.
 */
package com.daldavex.paipai.biz;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.daldavex.paipai.apis.BaseApi_;
import com.daldavex.paipai.apis.BaseApp_;
import com.daldavex.paipai.apis.factory.ApiFactory;
import com.daldavex.paipai.models.GMapLocationBean;
import com.daldavex.paipai.models.LabelBean;
import com.daldavex.paipai.models.PostImageBean;
import com.daldavex.paipai.utils.UserUtils_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;
import java.util.List;

public final class FeedPostUploaderAsync extends FeedPostUploader implements OnViewChangedListener {
    /**
     * Context given to create; init copies it into appContext.
     */
    private Context context;
    /**
     * Bound to the main looper, so each posted runnable runs on the UI thread.
     */
    private Handler mainHandler;

    public static FeedPostUploaderAsync create(Context context) {
        return new FeedPostUploaderAsync(context);
    }

    private FeedPostUploaderAsync(Context context) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.context = context;
        init();
    }

    /**
     * Unlike the account and push wrappers, init sets no context or errorLogUploader field.
     */
    private void init() {
        this.userUtils = UserUtils_.getInstance_(this.context);
        this.apiFactory = ApiFactory.getInstance(this.context);
        this.baseApp = new BaseApp_(this.context);
        this.api = new BaseApi_(this.context);
        this.appContext = this.context;
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view-change notification is forwarded to the inherited afterViews.
        afterViews();
    }

    @Override
    public void setLoading(final boolean loading) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                FeedPostUploaderAsync.super.setLoading(loading);
            }
        });
    }

    @Override
    public void hideLoading() {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                FeedPostUploaderAsync.super.hideLoading();
            }
        });
    }

    @Override
    public void showResult(final Object obj) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                FeedPostUploaderAsync.super.showResult(obj);
            }
        });
    }

    @Override
    public void uploadFeed(final String type, final String content, final ArrayList<PostImageBean> images, final GMapLocationBean location, final List<LabelBean> stamps, final List<String> topics) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    FeedPostUploaderAsync.super.uploadFeed(type, content, images, location, stamps, topics);
                } catch (Throwable e) {
                    // Any Throwable from the upload goes to the default uncaught exception handler
                    // instead of ending silently inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
