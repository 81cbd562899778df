package com.daldavex.paipai.adapter;

import android.content.Context;

import com.daldavex.paipai.receiver.ChatDaoUtilsSingleton;
import com.daldavex.paipai.utils.UserUtils_;

/**
 * The private constructor forces creation through create() (or getInstance(), which calls it),
 * which sets every dependency before the adapter is used.
 */
public final class DefaultFeedTagListAdapter extends FeedTagListAdapter2
{
  private Context appContext;

  private DefaultFeedTagListAdapter(Context paramContext)
  {
    this.appContext = paramContext;
    initDependencies();
  }

  public static DefaultFeedTagListAdapter create(Context paramContext)
  {
    return new DefaultFeedTagListAdapter(paramContext);
  }

  public static DefaultFeedTagListAdapter getInstance(Context paramContext)
  {
    return create(paramContext);
  }

  /**
   * chatGate, userUtils and context must all be assigned before initViews(), which reads context
   * and userUtils.
   */
  private void initDependencies()
  {
    this.chatGate = ChatDaoUtilsSingleton.getInstance(this.appContext);
    this.userUtils = UserUtils_.getInstance_(this.appContext);
    this.context = this.appContext;
    initViews();
  }
}
