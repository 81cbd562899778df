/*
 * Copies the given context into the inherited context field and runs afterInject, which builds the
 * popup's views; rebind does the same with a new context and sets a fresh content view.
 */
package com.daldavex.paipai.views;

import android.content.Context;

public final class RewardPopWindow_
        extends RewardPopWindow
{

    private Context context_;

    private RewardPopWindow_(Context context) {
        context_ = context;
        init_();
    }

    public static RewardPopWindow_ getInstance_(Context context) {
        return new RewardPopWindow_(context);
    }

    private void init_() {
        context = context_;
        afterInject();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
