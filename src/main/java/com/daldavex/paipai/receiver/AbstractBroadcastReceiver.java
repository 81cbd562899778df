package com.daldavex.paipai.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class AbstractBroadcastReceiver extends BroadcastReceiver {

    /**
     * Ignores every broadcast. The E* subclasses add nothing, so they ignore broadcasts too.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
