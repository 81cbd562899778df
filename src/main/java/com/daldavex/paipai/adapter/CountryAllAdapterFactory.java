/*
 * Creates a ready CountryAllAdapter through create(context). The private constructor stores the
 * context, copies it into the inherited field, and then calls initialize, which needs that field
 * set first.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;

public final class CountryAllAdapterFactory extends CountryAllAdapter {

  private Context context6;

  private CountryAllAdapterFactory(Context context6) {

    this.context6 = context6;
    bindContext();
  }

  public static CountryAllAdapterFactory create(Context context) {

    return new CountryAllAdapterFactory(context);
  }

  private void bindContext() {

    this.context = context6;
    initialize();
  }

}
