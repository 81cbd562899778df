/*
 * Makes bindPush asynchronous and routes the UI hooks to the main thread. bindPush queues an
 * anonymous BackgroundExecutor task with zero delay that runs the inherited body. setLoading,
 * hideLoading and showResult post the inherited calls to a Handler on the main looper. Instances
 * come from create or getInstance_, whose init wires every collaborator, including the context
 * that bindPush reads, before registering for view-change notifications.
 */
package com.daldavex.paipai.biz;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.daldavex.paipai.apis.BaseApi_;
import com.daldavex.paipai.apis.BaseApp_;
import com.daldavex.paipai.apis.factory.ApiFactory;
import com.daldavex.paipai.utils.UserUtils_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PushRegistrarAsync extends PushRegistrar implements OnViewChangedListener {
    private Context beanContext;
    private Handler mainHandler;

    public static PushRegistrarAsync create(Context context) {
        return new PushRegistrarAsync(context);
    }

    /**
     * Does not cache: each call returns a new instance.
     */
    public static PushRegistrarAsync getInstance_(Context context) {
        return create(context);
    }

    private PushRegistrarAsync(Context context) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.beanContext = context;
        init();
    }

    private void init() {
        this.apiFactory = ApiFactory.getInstance(this.beanContext);
        this.userUtils = UserUtils_.getInstance_(this.beanContext);
        this.baseApp = new BaseApp_(this.beanContext);
        this.api = new BaseApi_(this.beanContext);
        this.appContext = this.beanContext;
        // bindPush reads the stored push ids through this field, so it must be set before any
        // bindPush task runs.
        this.context = this.beanContext;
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
                PushRegistrarAsync.super.setLoading(loading);
            }
        });
    }

    @Override
    public void hideLoading() {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                PushRegistrarAsync.super.hideLoading();
            }
        });
    }

    @Override
    public void showResult(final Object obj) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                PushRegistrarAsync.super.showResult(obj);
            }
        });
    }

    @Override
    public void bindPush() {
        // The call returns at once; the registration result arrives later through callback code 1.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    PushRegistrarAsync.super.bindPush();
                } catch (Throwable e) {
                    // Any failure on the executor thread goes to the default uncaught exception
                    // handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
