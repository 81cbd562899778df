/*
 * Builds a FeedInfoImageAdapter through create(). The given Context is kept, and it is assigned to
 * the inherited activity field only when it is an Activity; otherwise a warning naming its class
 * is logged. init() runs in either case.
 */
package com.daldavex.paipai.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class FeedInfoImageAdapterFactory extends FeedInfoImageAdapter {
  private Context context;

  private FeedInfoImageAdapterFactory(Context context) {
    this.context = context;
    resolveActivity();
  }

  public static FeedInfoImageAdapterFactory create(Context context) {
    return new FeedInfoImageAdapterFactory(context);
  }

  private void resolveActivity() {
    if (context instanceof Activity) {
      this.activity = (Activity) context;
    } else {
      Log.w("FeedInfoListAdapter_", "Due to Context class " + context.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
    }
    init();
  }
}
