/*
 * Toggles one region in its adapter's selection and shows or hides that tile's highlight to match.
 * It changes only the list and the view, and does not call notifyDataSetChanged.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.DestinationBannerBean;
import com.daldavex.paipai.views.CustomBg;

class CountrySelectListener implements View.OnClickListener {

	private final CountryGuideAdapter adapter;
	private final DestinationBannerBean bean;
	private final CustomBg bg;

	CountrySelectListener(CountryGuideAdapter adapter, DestinationBannerBean bean, CustomBg bg) {
		this.adapter = adapter;
		this.bean = bean;
		this.bg = bg;
	}

	@Override
	public void onClick(final View paramView) {
		// Membership uses the list's contains and remove, so two beans count as the same when
		// their equals says so.
		if (adapter.selectedRegions.contains(bean)) {
			adapter.selectedRegions.remove(bean);
			bg.setVisibility(View.GONE);
		} else {
			adapter.selectedRegions.add(bean);
			bg.setVisibility(View.VISIBLE);
		}
	}
}
