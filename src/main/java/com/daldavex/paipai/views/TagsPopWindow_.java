/*
 * Supplies TagsPopWindow's dependencies. init_ creates the background repository and the adapter
 * for the given context, sets context, then calls afterInject, which needs all three. rebind
 * repeats this for a new context, which rebuilds the content view. arrayCallBack is reposted to
 * the main looper, so the superclass's view updates run on the UI thread whatever thread the
 * repository calls from.
 */
package com.daldavex.paipai.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.daldavex.paipai.adapter.ContextGMapLocationAdapter;
import com.daldavex.paipai.biz.BackgroundFeedRepository;

import java.util.List;

public final class TagsPopWindow_ extends TagsPopWindow {
    private Context     context_;

    private Handler     handler_ = new Handler(Looper.getMainLooper());

    private TagsPopWindow_(Context context) {
        context_ = context;
        init_();
    }

    public static TagsPopWindow_ getInstance_(Context context) {
        return new TagsPopWindow_(context);
    }

    private void init_() {
        feeBiz = BackgroundFeedRepository.create(context_);
        adapter = ContextGMapLocationAdapter.create(context_);
        context = context_;
        afterInject();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void arrayCallBack(final int action_id, final List<?> arrayList) {
        handler_.post(new Runnable() {
            public void run() {
                TagsPopWindow_.super.arrayCallBack(action_id, arrayList);
            }
        });
    }

}
