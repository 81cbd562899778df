package com.daldavex.paipai.utils;

import android.content.Context;

public class Utils {

    /**
     * True when the app runs in Chinese.
     */
    public static boolean isZh(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage().startsWith("zh");
    }
}
