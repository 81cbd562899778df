package com.daldavex.paipai.wxapi;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WxPayUtils_
    extends WxPayUtils
{

    private static WxPayUtils_ instance_;
    private Context context_;

    private WxPayUtils_(Context context) {
        context_ = context;
    }

    /**
     * The instance is created on the first call with the application context; later calls return
     * it and ignore their context.
     */
    public static WxPayUtils_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new WxPayUtils_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        context = context_;
    }

}
