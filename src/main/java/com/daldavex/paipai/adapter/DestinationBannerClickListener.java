/*
 * Click handler for a destination banner. It passes the row position and the banner bean to the
 * search adapter's listener, which is looked up when the click happens.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.DestinationBannerBean;

class DestinationBannerClickListener implements View.OnClickListener {

	final DestinationBannerBean banner;
	final int position;
	final SearchListAdapter adapter;

	DestinationBannerClickListener(SearchListAdapter adapter, int position,
			DestinationBannerBean banner) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.banner = banner;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.clickDestionationBtn(position, banner);
	}
}
