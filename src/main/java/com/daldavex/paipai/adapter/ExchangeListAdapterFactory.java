/*
 * Builds an ExchangeListAdapter through create(), assigning the inherited context before calling
 * init(), which needs it for LayoutInflater.from; without init the inflater stays unset.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;

public final class ExchangeListAdapterFactory extends ExchangeListAdapter {
  private Context rootContext;

  private ExchangeListAdapterFactory(Context context) {
    this.rootContext = context;
    injectContext();
  }

  public static ExchangeListAdapterFactory create(Context context) {
    return new ExchangeListAdapterFactory(context);
  }

  private void injectContext() {
    this.context = rootContext;
    init();
  }
}
