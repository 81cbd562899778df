/*
 * Wraps CountryPopWindow so that building it wires its dependencies and list callbacks are handled
 * on the main thread. getInstance_ makes an instance whose init_ sets discoverBiz and context
 * before calling afterInject, and rebind reruns that with a new Context. arrayCallBack is reposted
 * to a main-looper Handler before the superclass handles it.
 */
package com.daldavex.paipai.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.daldavex.paipai.biz.ApiFetcherImpl;

import java.util.List;

public final class CountryPopWindow_
        extends CountryPopWindow
{

    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whatever thread calls
     * arrayCallBack.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    private Context context_;

    private CountryPopWindow_(Context context) {
        context_ = context;
        init_();
    }

    public static CountryPopWindow_ getInstance_(Context context) {
        return new CountryPopWindow_(context);
    }

    private void init_() {
        // Both fields are assigned before afterInject so that it can use them.
        discoverBiz = ApiFetcherImpl.create(context_);
        context = context_;
        afterInject();
    }

    /**
     * Reruns the whole init, so a new ApiFetcherImpl is created and afterInject runs again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void arrayCallBack(final int type, final List<?> arrayList) {
        // The caller returns at once, and the superclass receives the captured type and list
        // later.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CountryPopWindow_.super.arrayCallBack(type, arrayList);
            }

        });
    }

}
