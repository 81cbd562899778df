/*
 * Builds an ApiFetcher whose collaborators all come from one Context and splits its work across
 * threads. Each of the ten fetch methods queues the inherited request on BackgroundExecutor and
 * returns at once. handleObject, notifyDone and handleFlag are re-posted to the main looper
 * instead. The inherited fetch methods call their listeners directly, so those listener calls run
 * on the executor thread. Instances come only from create, and init fills the inherited fields
 * before any fetch can be queued.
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

/**
 * Posts result callbacks to the main thread and runs the requests on background threads.
 */
public final class ApiFetcherImpl extends ApiFetcher implements OnViewChangedListener {

    /**
     * The handler is bound to the main looper explicitly, so the object can be built on any
     * thread, even one without a Looper. Everything posted through it runs on the UI thread in the
     * order it was posted.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;

    /**
     * The constructor is private, so create is the only way in. The context is stored before init
     * runs because init reads it.
     */
    private ApiFetcherImpl(Context context) {
        this.context = context;
        init();
    }

    /**
     * Returns a new instance on every call; nothing is cached, so each call runs its own init and
     * registration.
     */
    public static ApiFetcherImpl create(Context context) {
        return new ApiFetcherImpl(context);
    }

    private void init() {
        apiFactory = ApiFactory.create(context);
        userUtils = UserUtils_.getInstance_(context);
        baseApp = new BaseApp_(context);
        // appApi must be set here, because every base fetch method calls it, and the background
        // tasks can only run after the constructor has finished.
        appApi = new BaseApi_(context);
        appContext = context;
        // Registration comes after every field is assigned, so a later onViewChanged finds a fully
        // built object.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // attach() runs on every view-change notification; nothing here guards against repeats.
        attach();
    }

    @Override
    public void handleObject(final Object boo) {
        // The argument is captured as final and the super call is deferred, so the base
        // handleObject runs later on the main thread, not before this method returns.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ApiFetcherImpl.super.handleObject(boo);
            }
        });
    }

    @Override
    public void notifyDone() {
        // This uses the same handler as the other two, so the base bodies of all three run on the
        // main thread in the order they were posted.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ApiFetcherImpl.super.notifyDone();
            }
        });
    }

    @Override
    public void handleFlag(final boolean flag) {
        // The flag value is fixed when the method is called, even though the base handleFlag runs
        // later.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ApiFetcherImpl.super.handleFlag(flag);
            }
        });
    }

    @Override
    public void fetchObject() {
        // The task gets delay 0 and the same id and serial strings as every task in this class.
        // The override only queues the work, so it returns before the request is made, and the
        // result arrives later through a listener.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ApiFetcherImpl.super.fetchObject();
                } catch (Throwable e) {
                    // Any Throwable from the request or the listener call is caught here. It goes
                    // to the process's default uncaught-exception handler with the executor
                    // thread, so it does not propagate into BackgroundExecutor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void fetchArrayPage(final int page, final int limit) {
        // page and limit are final copies taken at call time, so each queued task keeps the values
        // it was given.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ApiFetcherImpl.super.fetchArrayPage(page, limit);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void fetchArrayAt(final int offset) {
        // offset is captured when the method is called; queuing several calls gives each task its
        // own offset.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ApiFetcherImpl.super.fetchArrayAt(offset);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void fetchList() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ApiFetcherImpl.super.fetchList();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void fetchSummary() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ApiFetcherImpl.super.fetchSummary();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void fetchArrayFrom(final int from) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ApiFetcherImpl.super.fetchArrayFrom(from);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void fetchObjectRange(final long id, final int offset, final int limit) {
        // id, offset and limit are captured together, so each queued task sends its own set.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ApiFetcherImpl.super.fetchObjectRange(id, offset, limit);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void fetchArray() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ApiFetcherImpl.super.fetchArray();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void fetchCount() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ApiFetcherImpl.super.fetchCount();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void fetchObjectAt(final int offset) {
        // This follows the same pattern as the other fetch overrides: delay 0, the base call on
        // the executor thread, and any Throwable sent to the default handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ApiFetcherImpl.super.fetchObjectAt(offset);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
