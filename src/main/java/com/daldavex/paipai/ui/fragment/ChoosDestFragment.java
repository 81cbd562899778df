/*
 * Destination list screen. On activity creation it binds the adapter, points the fetcher's
 * callback at itself, and starts a summary fetch while a loading animation plays. Results come
 * back through arrayCallBack, which stops the animation and either fills the adapter or shows the
 * error view. Clicking the error view retries the fetch, and a tapped row opens the region screen.
 */
package com.daldavex.paipai.ui.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.CountryListAdapter2;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.base.BaseFragment;
import com.daldavex.paipai.biz.ApiFetcher;
import com.daldavex.paipai.models.DestinationBannerBean;
import com.daldavex.paipai.ui.CountryRegionActivity_;

import java.util.List;

public class ChoosDestFragment extends BaseFragment implements BaseCallbacks.ArrayCallback {

	ListView mListView;

	ImageView mLoadingView;

	TextView title;

	View mErrorView;

	private AnimationDrawable aniDrawable;

	ApiFetcher disBiz;

	CountryListAdapter2 adapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		title.setText(R.string.destman);

		disBiz.setCallback(this);
		mListView.setAdapter(adapter);
		// The cast needs the loading ImageView's drawable to be an AnimationDrawable.
		// getCountryList relies on this field being set, so it must come before the first fetch.
		aniDrawable = (AnimationDrawable) mLoadingView.getDrawable();
		getCountryList();
	}

	public void getCountryList() {
		mErrorView.setVisibility(View.GONE);
		mLoadingView.setVisibility(View.VISIBLE);
		if (!aniDrawable.isRunning())
			aniDrawable.start();

		disBiz.fetchSummary();
	}

	void mErrorView() {
		getCountryList();
	}

	@Override
	public void arrayCallBack(int type, List<? extends Object> models) {

		if (aniDrawable != null && aniDrawable.isRunning()) {
			aniDrawable.stop();
			mLoadingView.setVisibility(View.GONE);
		}

		switch (type) {

		// Only type 8 is handled. A null result shows the error view only while the list is still
		// empty, so a failed refresh keeps the rows already shown.
		case 8:
			if (models == null && adapter.getCount() == 0) {
				mErrorView.setVisibility(View.VISIBLE);
			} else if (models != null) {
				adapter.setDestinations((List<DestinationBannerBean>) models);
			}
			break;
		default:
			break;
		}

	}

	void mListViewItemClicked(DestinationBannerBean model) {
		// A null large path is sent as "".
		if (model != null) {
			String thumbSrc = model.save_path_large == null ? "" : model.save_path_large;
			CountryRegionActivity_.intent(getActivity()).regionId(model.region_id)
					.regionName(model.name).regionImage(thumbSrc).start();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	
	}

}
