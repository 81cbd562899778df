/*
 * Wraps FilterSettings so that loadTopics, loadCountry, saveTopic and saveCountry each run on an
 * AndroidAnnotations BackgroundExecutor worker, while notifyDone, notifyMessage and notifyState
 * are re-posted to the main thread through a Handler. Instances come only from create, which fills
 * the inherited collaborators from the given Context before anything else can be called. A
 * UI-thread caller gets an immediate return from each request. The list and object callbacks that
 * FilterSettings invokes are called on the worker thread, whereas the three notify methods reach
 * the main thread.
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

public final class FilterRequest extends FilterSettings implements OnViewChangedListener
{

    private Context context;
    // Runs the superclass UI callbacks on the main thread
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Private so that create is the only way to get an instance.
     */
    private FilterRequest(Context context)
    {
        this.context = context;
        // initFields reads this.context, so the assignment above must come first.
        this.initFields();
    }

    public static FilterRequest create(Context context)
    {
        return new FilterRequest(context);
    }

    /**
     * Fills the fields inherited from the base classes from the stored Context: userUtils and
     * apiFactory come from their getInstance factories, while the BaseApi_ and BaseApp_ wrappers
     * are new objects for each FilterRequest.
     */
    private void initFields()
    {
        this.userUtils = UserUtils_.getInstance_(this.context);
        this.apiFactory = ApiFactory.getInstance(this.context);
        this.baseApi = new BaseApi_(this.context);
        this.baseApp = new BaseApp_(this.context);
        this.baseContext = this.context;
        // Registration comes last, after every field that afterViews may use has been set.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // Hands the reported view change to the inherited afterViews hook.
        this.afterViews();
    }

    /**
     * Posts to the main-looper Handler instead of calling directly, so the superclass notification
     * runs on the UI thread even when a background task triggers it; this method returns before
     * that runs.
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
                        // FilterRequest.super reaches the FilterSettings version; an unqualified
                        // notifyDone() here would post itself again without end.
                        FilterRequest.super.notifyDone();
                    }

                }
        );
    }

    /**
     * Same main-thread hop as notifyDone; message is final so the Runnable can capture it.
     */
    @Override
    public void notifyMessage(final Object message)
    {
        this.handler.post(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        FilterRequest.super.notifyMessage(message);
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
                        FilterRequest.super.notifyState(or);
                    }

                }
        );
    }

    /**
     * Queues the inherited request on a BackgroundExecutor worker so the network call never blocks
     * the caller; its result callback then fires on that worker thread.
     */
    @Override
    public void loadTopics()
    {
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("", 0, "")
                {
                    @Override
                    public void execute()
                    {
                        try
                        {
                            FilterRequest.super.loadTopics();
                        } catch (Throwable throwable)
                        {
                            // Any Throwable, Errors included, is handed to the process default
                            // uncaught-exception handler, so the failure is reported instead of
                            // vanishing inside the executor.
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                        }
                    }
                }
        );
    }

    /**
     * saveCountry, loadCountry and saveTopic follow the same pattern as loadTopics; s is final so
     * the task can capture it unchanged.
     */
    @Override
    public void saveCountry(final String s)
    {
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("", 0, "")
                {
                    @Override
                    public void execute()
                    {
                        try
                        {
                            FilterRequest.super.saveCountry(s);
                        } catch (Throwable throwable)
                        {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                        }
                    }
                }
        );
    }

    @Override
    public void loadCountry()
    {
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("", 0, "")
                {
                    @Override
                    public void execute()
                    {
                        try
                        {
                            FilterRequest.super.loadCountry();
                        } catch (Throwable throwable)
                        {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                        }
                    }
                }
        );
    }

    @Override
    public void saveTopic(final String s)
    {
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("", 0, "")
                {
                    @Override
                    public void execute()
                    {
                        try
                        {
                            FilterRequest.super.saveTopic(s);
                        } catch (Throwable throwable)
                        {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                        }
                    }
                }
        );
    }
}
