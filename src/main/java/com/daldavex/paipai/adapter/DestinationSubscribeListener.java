/*
 * Forwards a tap on a destination row's subscribe button to the adapter's item-action listener,
 * passing the row position and destination captured when that row was bound.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.DestinationBannerBean;

class DestinationSubscribeListener implements View.OnClickListener {
    final int position;
    final DestinationBannerBean destination;
    final SearchListAdapter adapter;

    DestinationSubscribeListener(SearchListAdapter adapter, int postion, DestinationBannerBean destination) {
        this.adapter = adapter;
        this.position = postion;
        this.destination = destination;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.clickSubscriptCountry(position, destination);
    }
}
