/*
 * Builds a RegionFeedAdapter through create. It wires in the ChatDaoUtilsSingleton instance and
 * sets the context before initInflater reads it.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;

import com.daldavex.paipai.receiver.ChatDaoUtilsSingleton;

public final class InjectedRegionFeedAdapter
    extends RegionFeedAdapter
{

    private Context context_;

    private InjectedRegionFeedAdapter(Context context) {
        context_ = context;
        injectDependencies();
    }

    public static InjectedRegionFeedAdapter create(Context context) {
        return new InjectedRegionFeedAdapter(context);
    }

    private void injectDependencies() {
        // Needed before any ask tap, because startChat calls chatGate.saveUser.
        chatGate = ChatDaoUtilsSingleton.getInstance(context_);
        super.context = context_;
        initInflater();
    }

}
