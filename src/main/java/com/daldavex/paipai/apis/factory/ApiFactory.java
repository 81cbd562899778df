package com.daldavex.paipai.apis.factory;

import android.content.Context;

import com.daldavex.paipai.apis.handler.ErrorHandler;

/**
 * The generated bean of ErrorHandler: every create / getInstance call builds a new instance.
 */
public final class ApiFactory
    extends ErrorHandler
{

    private Context context_;

    private ApiFactory(Context context) {
        context_ = context;
    }

    public static ApiFactory getInstance(Context context) {
        return new ApiFactory(context);
    }

    public static ApiFactory create(Context context) {
        return getInstance(context);
    }
}
