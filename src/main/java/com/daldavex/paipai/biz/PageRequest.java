/*
 * Wraps ErrorLogUploader so that upload runs on an AndroidAnnotations BackgroundExecutor worker,
 * while notifyDone, notifyMessage and notifyState are re-posted to the main thread through a
 * Handler. Instances come only from create, which fills the inherited collaborators from the
 * Context before registering for view-change notification.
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

public final class PageRequest extends ErrorLogUploader implements OnViewChangedListener
{

    private Context context;
    // Runs the superclass UI callbacks on the main thread
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Private so that create is the only entry point; context is stored before initFields reads
     * it.
     */
    private PageRequest(Context context)
    {
        this.context = context;
        this.initFields();
    }

    public static PageRequest create(Context context)
    {
        return new PageRequest(context);
    }

    /**
     * Fills the inherited collaborators and registers last, so afterViews, reached through
     * onViewChanged, finds every field set.
     */
    private void initFields()
    {
        this.apiFactory = ApiFactory.getInstance(this.context);
        this.userUtils = UserUtils_.getInstance_(this.context);
        this.baseApi = new BaseApi_(this.context);
        this.baseApp = new BaseApp_(this.context);
        this.baseContext = this.context;
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        this.afterViews();
    }

    /**
     * Posted to the main-looper Handler so the superclass notification runs on the UI thread;
     * notifyMessage and notifyState below do the same with their captured arguments.
     */
    @Override
    public void notifyDone()
    {
        handler.post(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // PageRequest.super reaches the ErrorLogUploader version; without the
                        // qualifier the call would post itself again.
                        PageRequest.super.notifyDone();
                    }

                }
        );
    }

    @Override
    public void notifyMessage(final Object message)
    {
        handler.post(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        PageRequest.super.notifyMessage(message);
                    }

                }
        );
    }

    @Override
    public void notifyState(final boolean or)
    {
        handler.post(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        PageRequest.super.notifyState(or);
                    }

                }
        );
    }

    /**
     * The context parameter shadows the field, so the task uploads with the caller's Context
     * rather than the one given to create; all four arguments are final so the task can capture
     * them.
     */
    @Override
    public void upload(final Context context, final String errorMessage, final String uid, final String s)
    {
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("", 0, "")
                {
                    @Override
                    public void execute()
                    {
                        try
                        {
                            PageRequest.super.upload(context, errorMessage, uid, s);
                        } catch (Throwable throwable)
                        {
                            // A Throwable from the upload goes to the default uncaught-exception
                            // handler instead of being lost in the executor.
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                        }
                    }
                }
        );
    }
}
