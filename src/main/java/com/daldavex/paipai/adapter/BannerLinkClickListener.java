/*
 * Opens a web page when a banner is tapped, by starting EventsActivity_ through its intent builder
 * with the banner's url and the adapter's context.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.ui.EventsActivity_;

class BannerLinkClickListener implements View.OnClickListener {

	private final BannerAdapter adapter;
	private final String url;

	BannerLinkClickListener(BannerAdapter adapter, String url) {
		this.adapter = adapter;
		this.url = url;
	}

	@Override
	public void onClick(final View paramView) {
		// The context comes from the adapter, so the listener only works once that adapter's
		// context field has been set.
		EventsActivity_.intent(adapter.context).loadUrl(url).start();
	}
}
