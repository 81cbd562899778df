/*
 * Assigns the adapter, repository and context at construction, then runs afterInject, so every
 * instance is ready to use once getInstance_ returns. Repository callbacks are moved onto the main
 * thread before the base class updates views. rebind swaps the context and repeats the whole
 * setup, creating a new adapter, repository and content view.
 */
package com.daldavex.paipai.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.daldavex.paipai.adapter.ContextGMapLocationAdapter;
import com.daldavex.paipai.biz.BackgroundFeedRepository;

import java.util.List;

public final class LocationPopWindow_ extends LocationPopWindow {
    private Context context_;
    /**
     * Bound to the main looper, so the posted callback touches views on the UI thread whichever
     * thread the repository replies on.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private LocationPopWindow_(Context context) {
        context_ = context;
        init_();
    }

    public static LocationPopWindow_ getInstance_(Context context) {
        return new LocationPopWindow_(context);
    }

    /**
     * The fields must be filled before afterInject, which reads all three.
     */
    private void init_() {
        adapter = ContextGMapLocationAdapter.create(context_);
        feeBiz = BackgroundFeedRepository.create(context_);
        context = context_;
        afterInject();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void arrayCallBack(final int type, final List<?> arrayList) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                LocationPopWindow_.super.arrayCallBack(type, arrayList);
            }
        });
    }
}
