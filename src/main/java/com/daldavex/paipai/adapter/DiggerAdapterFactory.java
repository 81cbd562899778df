/*
 * Creates a ready DiggerAdapter through create(context). The private constructor stores the
 * context, copies it into the inherited field, and then calls initialize, which needs it.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;

public final class DiggerAdapterFactory extends DiggerAdapter {

  private Context context8;

  private DiggerAdapterFactory(Context context8) {

    this.context8 = context8;
    bindContext();
  }

  public static DiggerAdapterFactory create(Context context) {

    return new DiggerAdapterFactory(context);
  }

  private void bindContext() {

    this.context = context8;
    initialize();
  }

}
