/*
 * Wraps MessageLoader so that markRead, loadList, loadSummary and loadUnread each run on an
 * AndroidAnnotations BackgroundExecutor worker, while notifyDone, notifyMessage and notifyState
 * are re-posted to the main thread through a Handler. Instances come only from create, which fills
 * the inherited collaborators from the Context and then registers for view-change notification.
 * MessageLoader passes its results to its list, object and unread callbacks, so those results
 * arrive on the worker thread, not on the UI thread.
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

public final class MessageRequest extends MessageLoader implements OnViewChangedListener
{

    private Context context;
    // Runs the superclass UI callbacks on the main thread
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Private so that create is the only way in; context is stored before initFields runs, because
     * initFields reads it.
     */
    private MessageRequest(Context context)
    {
        this.context = context;
        this.initFields();
    }

    public static MessageRequest create(Context context)
    {
        return new MessageRequest(context);
    }

    /**
     * Sets the inherited collaborators from the stored Context; the BaseApi_ and BaseApp_ wrappers
     * are created fresh for each instance, and registration comes last so afterViews finds every
     * field set.
     */
    private void initFields()
    {
        this.apiFactory = ApiFactory.getInstance(this.context);
        this.userUtils = UserUtils_.getInstance_(this.context);
        this.baseApp = new BaseApp_(this.context);
        this.baseApi = new BaseApi_(this.context);
        this.baseContext = this.context;
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // Runs the inherited afterViews hook once a view change is reported.
        this.afterViews();
    }

    /**
     * Posting to the main-looper Handler moves the superclass notification onto the UI thread,
     * whatever thread calls it; the call itself returns at once.
     */
    @Override
    public void notifyDone()
    {
        this.handler.post(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // MessageRequest.super targets the MessageLoader version; an unqualified
                        // notifyDone() would post itself again without end.
                        MessageRequest.super.notifyDone();
                    }

                }
        );
    }

    /**
     * Same main-thread hop; data is final so the Runnable can capture it.
     */
    @Override
    public void notifyMessage(final Object data)
    {
        this.handler.post(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        MessageRequest.super.notifyMessage(data);
                    }

                }
        );
    }

    /**
     * Same main-thread hop for the boolean state flag.
     */
    @Override
    public void notifyState(final boolean or)
    {
        this.handler.post(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        MessageRequest.super.notifyState(or);
                    }

                }
        );
    }

    /**
     * Runs the inherited lookup on a worker so the caller never blocks on the network; loadList,
     * loadSummary and loadUnread below follow the same pattern.
     */
    @Override
    public void markRead(final String s)
    {
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("", 0, "")
                {
                    @Override
                    public void execute()
                    {
                        try
                        {
                            MessageRequest.super.markRead(s);
                        } catch (Throwable throwable)
                        {
                            // A Throwable from the request is handed to the default
                            // uncaught-exception handler instead of being dropped inside the
                            // executor.
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                        }
                    }
                }
        );
    }

    /**
     * page and size are final so the task can capture them and pass them unchanged to
     * MessageLoader.loadList.
     */
    @Override
    public void loadList(final int page, final int size)
    {
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("", 0, "")
                {
                    @Override
                    public void execute()
                    {
                        try
                        {
                            MessageRequest.super.loadList(page, size);
                        } catch (Throwable throwable)
                        {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                        }
                    }
                }
        );
    }

    @Override
    public void loadSummary()
    {
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("", 0, "")
                {
                    @Override
                    public void execute()
                    {
                        try
                        {
                            MessageRequest.super.loadSummary();
                        } catch (Throwable throwable)
                        {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                        }
                    }
                }
        );
    }

    @Override
    public void loadUnread()
    {
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("", 0, "")
                {
                    @Override
                    public void execute()
                    {
                        try
                        {
                            MessageRequest.super.loadUnread();
                        } catch (Throwable throwable)
                        {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                        }
                    }
                }
        );
    }
}
