/*
 * Builds a TopicInfoAdapter for the given context, filling its dependencies from singletons.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;

import com.daldavex.paipai.receiver.ChatDaoUtilsSingleton;
import com.daldavex.paipai.utils.UserUtils_;

public final class InjectedFeedListAdapter extends TopicInfoAdapter {
  private Context context_;
  
  /**
   * Because the constructor is private, create() is the only way to obtain an instance.
   */
  private InjectedFeedListAdapter(Context context) {
    this.context_ = context;
    injectDependencies();
  }
  
  public static InjectedFeedListAdapter create(Context context) {
    return new InjectedFeedListAdapter(context);
  }
  
  /**
   * userUtils, chatChecker and context are all assigned before init() runs.
   */
  private void injectDependencies() {
    this.userUtils = UserUtils_.getInstance_(context_);
    this.chatChecker = ChatDaoUtilsSingleton.getInstance(context_);
    this.context = context_;
    init();
  }
}
