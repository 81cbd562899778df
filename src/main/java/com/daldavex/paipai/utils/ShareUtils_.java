/*
 * Creates a ShareUtils bound to a Context; construction and rebind both store the context, copy it
 * into the inherited field and run afterInject again.
 */
package com.daldavex.paipai.utils;

import android.content.Context;

public final class ShareUtils_
    extends ShareUtils
{

    private Context context_;

    private ShareUtils_(Context context) {
        context_ = context;
        init_();
    }

    public static ShareUtils_ getInstance_(Context context) {
        return new ShareUtils_(context);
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
