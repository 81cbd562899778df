/*
 * Creates a ready CountryCodeAdapter through create(context). The private constructor stores the
 * context, copies it into the inherited field, and then calls initialize, which builds the
 * inflater from it.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;

public final class CountryCodeAdapterFactory extends CountryCodeAdapter {

  private Context context7;

  private CountryCodeAdapterFactory(Context context7) {

    this.context7 = context7;
    bindContext();
  }

  public static CountryCodeAdapterFactory create(Context context) {

    return new CountryCodeAdapterFactory(context);
  }

  private void bindContext() {

    this.context = context7;
    initialize();
  }

}
