/*
 * Subclass of RewardPresenter that moves the request methods onto BackgroundExecutor and the UI
 * methods onto the main thread. Each request override queues a task that later calls the matching
 * superX method, which runs the inherited synchronous code; when that code calls setLoading,
 * showToast or hideLoading, virtual dispatch lands on the overrides here, which post the work to a
 * main-looper Handler. Instances come from newInstance, whose constructor wires the API and
 * context fields first.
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

public final class RewardPresenterImpl extends com.daldavex.paipai.biz.RewardPresenter
    implements OnViewChangedListener
{

    private Handler handler;
    private Context beanContext;

    private RewardPresenterImpl(Context context)
    {
        // Bound to the main looper whatever thread constructs the presenter, so posted runnables
        // always run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        beanContext = context;
        init_();
    }

    public static RewardPresenterImpl newInstance(Context context)
    {
        return new RewardPresenterImpl(context);
    }

    private void init_()
    {
        apiFactory = ApiFactory.getInstance(beanContext);
        userUtils = UserUtils_.getInstance_(beanContext);
        baseApp = new BaseApp_(beanContext);
        baseApi = new BaseApi_(beanContext);
        appContext = beanContext;
        // Both appContext and context get the same Context; showToast reads context.
        context = beanContext;
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void onViewChanged(HasViews hasViews)
    {
        refresh();
    }

    public void loadItems(int pageNum)
    {
        ScheduledIntTask itemsTask = new ScheduledIntTask(this, "", 0, "", pageNum);
        BackgroundExecutor.execute(itemsTask);
    }

    /**
     * Returns at once; the work is queued on BackgroundExecutor inside ScheduledRangeTask.
     */
    public void requestReward(long from, long to, int price)
    {
        ScheduledRangeTask rewardTask = new ScheduledRangeTask(this, "", 0, "", from, to, price);
        BackgroundExecutor.execute(rewardTask);
    }

    public void setLoading(final boolean loading)
    {
        // Posting makes the call asynchronous: the caller returns before the inherited setLoading
        // runs, and posts from one thread run in posting order.
        handler.post(new Runnable() {

            public void run()
            {
                com.daldavex.paipai.biz.RewardPresenterImpl.super.setLoading(loading);
            }

        });
    }

    public void showResult(final Object object)
    {
        handler.post(new Runnable() {

            public void run()
            {
                com.daldavex.paipai.biz.RewardPresenterImpl.super.showResult(object);
            }

        });
    }

    /**
     * Widens the inherited protected showToast to public and posts it, so toasts raised by
     * super.withdrawToCard on a background thread still run on the UI thread.
     */
    public void showToast(final int resId)
    {
        handler.post(new Runnable() {

            public void run()
            {
                com.daldavex.paipai.biz.RewardPresenterImpl.super.showToast(resId);
            }


        });
    }

    public void showToast(final String r)
    {
        handler.post(new Runnable() {

            public void run()
            {
                com.daldavex.paipai.biz.RewardPresenterImpl.super.showToast(r);
            }


        });
    }

    public void withdrawToCard(String amount, String card_holder, String card_no)
    {
        ScheduledStringTask withdrawTask = new ScheduledStringTask(this, "", 0, "", amount, card_holder, card_no);
        BackgroundExecutor.execute(withdrawTask);
    }

    public void hideLoading() {
        handler.post(new Runnable() {
            public void run() {
                RewardPresenterImpl.super.hideLoading();
            }
        });
    }

    // Entry points for the queued tasks to run the inherited implementations.

    void superLoadItems(int pageNum) {
        // Calls the inherited body directly; calling loadItems here would hit the override and
        // queue another task instead of doing the fetch.
        super.loadItems(pageNum);
    }

    void superRequestReward(long from, long to, int price) {
        super.requestReward(from, to, price);
    }

    void superWithdrawToCard(String amount, String card_holder, String card_no) {
        super.withdrawToCard(amount, card_holder, card_no);
    }
}
