/*
 * Builds a FeedListAdapter2 through create, filling in its UserUtils_ instance, the
 * ChatDaoUtilsSingleton instance as chatChecker, and the context before calling init, so init runs
 * with all three fields set.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;

import com.daldavex.paipai.receiver.ChatDaoUtilsSingleton;
import com.daldavex.paipai.utils.UserUtils_;

public final class InjectedFeedAdapter2 extends FeedListAdapter2 {
    private Context rootContext;

    private InjectedFeedAdapter2(Context context) {
        this.rootContext = context;
        initialize();
    }

    public static InjectedFeedAdapter2 create(Context context) {
        return new InjectedFeedAdapter2(context);
    }

    private void initialize() {
        this.userUtils = UserUtils_.getInstance_(this.rootContext);
        this.chatChecker = ChatDaoUtilsSingleton.getInstance(this.rootContext);
        this.context = this.rootContext;
        init();
    }
}
