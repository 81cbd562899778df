/*
 * Shows centered toasts and suppresses repeats. A message equal, ignoring case, to the previous
 * one is shown again only after the previous toast's duration has passed. isLastMessage compares
 * against the last message held in a soft reference and records the new one when it differs.
 * lastTime holds when a toast was last shown, and all of this state is static and shared by every
 * caller.
 */
package com.daldavex.paipai.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import java.lang.ref.SoftReference;

public final class ToastMaster {
    private ToastMaster() {
    }

    private static long lastTime = 0;

    public static final void makeText(Context c, int resId, int duration) {
        String msg = c.getApplicationContext().getResources().getString(resId);
        makeText(c, msg, duration);
    }

    private static SoftReference<String> softRef_LastMessage;

    public static final void makeText(Context c, String msg, int duration) {
        // These delays match the platform's long and short toast durations. For example, the same
        // short message repeated 1500 ms later is dropped, but at 2500 ms it is shown again.
        long delay = duration == Toast.LENGTH_LONG ? 3500L
                : 2000L;

        if (isLastMessage(msg)) {
            long timeNow = System.currentTimeMillis();
            if ((timeNow - lastTime) > delay) {
                Toast toast = Toast.makeText(c, msg, duration);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                lastTime = timeNow;
            }
        } else {
            Toast toast = Toast.makeText(c, msg, duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            lastTime = System.currentTimeMillis();
        }

    }

    private static final boolean isLastMessage(String shouldBeCheck) {
        boolean isLast = false;

        // If the garbage collector has cleared the reference, the message counts as new and is
        // shown at once.
        if (null != softRef_LastMessage && null != softRef_LastMessage.get()) {
            String msgLast = softRef_LastMessage.get();
            isLast = msgLast.equalsIgnoreCase(shouldBeCheck);
        }

        if (!isLast) {
            softRef_LastMessage = new SoftReference<String>(shouldBeCheck);
        }

        return isLast;
    }
}
