/*
 * Wraps android.util.Log under one fixed tag; getLogger makes a new instance each call, and every
 * level method turns its message into text with String.valueOf, so a null message logs as "null".
 */
package com.daldavex.paipai.utils;

import android.util.Log;

/**
 * A tagged logger over android.util.Log.
 */
public class MyLogger {

    private final String tag;

    private MyLogger(String tag) {
        this.tag = tag;
    }

    public static MyLogger getLogger(String tag) {
        return new MyLogger(tag);
    }

    public void d(Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void i(Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void e(Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
