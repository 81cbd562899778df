/*
 * Forwards a tap on a destination row in MenuAdapter to the adapter's MenuItemClickListener, along
 * with that row's country.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.SubCountryBean;

class CountryClickListener implements View.OnClickListener {
  final MenuAdapter adapter;
  final SubCountryBean country;

  CountryClickListener(MenuAdapter adapter, SubCountryBean country) {
    this.adapter = adapter;
    this.country = country;
  }

  @Override
  public void onClick(View view) {
    // The listener is read at tap time, so setListener must have been called before any tap.
    adapter.listener.onCountryClicked(country);
  }
}
