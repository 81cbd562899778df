package com.daldavex.paipai.receiver;

import android.content.Context;
import android.content.Intent;

public final class NewMessageReceiver_
        extends NewMessageReceiver {

    /**
     * Must run before super.onReceive, because handleMessage uses chatDaoUtils and the DAO.
     */
    private void injectDependencies(Context context) {
        this.chatDaoUtils = ChatDaoUtilsSingleton.getInstance(context);

        initDao();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        injectDependencies(context);
        super.onReceive(context, intent);
    }
}
