/*
 * Carries one row's adapter, position and destination bean, so a click on that row's subscribe
 * button passes them to the adapter's subListener. subListener is read at click time and must be
 * set by then.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.DestinationBannerBean;

class CountrySubscribeClickListener implements View.OnClickListener {
    final CountryAllAdapter adapter;
    final int position;
    final DestinationBannerBean bean;
    CountrySubscribeClickListener(CountryAllAdapter adapter, int position, DestinationBannerBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        adapter.subListener.subCountry(position, bean);
    }
}
