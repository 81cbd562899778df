/*
 * Builds a CountriesAdapter2 subclass through create(context). The private constructor stores the
 * context, copies it into the inherited context field, and only then calls initInflater.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;

public final class ContextAdapterFactory extends CountriesAdapter2 {

  private Context context5;

  private ContextAdapterFactory(Context context5) {

    this.context5 = context5;
    bindContext();
  }

  public static ContextAdapterFactory create(Context context) {

    return new ContextAdapterFactory(context);
  }

  private void bindContext() {

    this.context = context5;
    initInflater();
  }

}
