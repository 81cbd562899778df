/*
 * Builds a DraftBoxAdapter through create(): the private constructor keeps the given Context,
 * copies it into the inherited context field, and only then calls initialize().
 */
package com.daldavex.paipai.adapter;

import android.content.Context;

public final class DraftBoxAdapterFactory extends DraftBoxAdapter {
  private Context rootContext;

  private DraftBoxAdapterFactory(Context context) {
    this.rootContext = context;
    injectContext();
  }

  public static DraftBoxAdapterFactory create(Context context) {
    return new DraftBoxAdapterFactory(context);
  }

  private void injectContext() {
    this.context = rootContext;
    initialize();
  }
}
