/*
 * Builds a FeedTagListAdapter only through the static create() factory, because the constructor is
 * private. The constructor stores the context and fills the inherited fields before init() is
 * reached.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;

import com.daldavex.paipai.receiver.ChatDaoUtilsSingleton;
import com.daldavex.paipai.utils.UserUtils_;

public final class DefaultFeedAdapter extends FeedTagListAdapter
{
  private Context appContext;

  private DefaultFeedAdapter(Context paramContext)
  {
    this.appContext = paramContext;
    initDependencies();
  }

  public static DefaultFeedAdapter create(Context paramContext)
  {
    return new DefaultFeedAdapter(paramContext);
  }

  private void initDependencies()
  {
    // Fills chatGate, userUtils and context first and calls init() last, so init() runs with all
    // three already set.
    this.chatGate = ChatDaoUtilsSingleton.getInstance(this.appContext);
    this.userUtils = UserUtils_.getInstance_(this.appContext);
    this.context = this.appContext;
    init();
  }
}
