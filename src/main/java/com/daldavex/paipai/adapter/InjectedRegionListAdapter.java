/*
 * Builds a RegionListAdapter through create and moves each result callback onto the main thread.
 * objectCallBack posts an ObjectCallbackRunnable to a main-looper Handler, which then runs the
 * parent's logic through superObjectCallBack.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.daldavex.paipai.biz.BackgroundUserApi;

public final class InjectedRegionListAdapter
    extends RegionListAdapter
{

    private Context context_;
    private Handler handler = new Handler(Looper.getMainLooper());

    private InjectedRegionListAdapter(Context context) {
        context_ = context;
        injectDependencies();
    }

    public static InjectedRegionListAdapter create(Context context) {
        return new InjectedRegionListAdapter(context);
    }

    private void injectDependencies() {
        // Must be set before initInflater, which registers this adapter as the controller's tag
        // callback and would fail on a null controller.
        followController = BackgroundUserApi.getInstance(context_);
        super.context = context_;
        initInflater();
    }

    @Override
    public void objectCallBack(final int position, final Object result) {
        handler.post(new ObjectCallbackRunnable(this, position, result));
    }

    void superObjectCallBack(int position, Object result) {
        super.objectCallBack(position, result);
    }

}
