/*
 * Country picker screen. afterViews fills the title bar, gives the adapter the screen width,
 * points both business objects' callbacks at this activity and starts the country fetch. The
 * fetched list fills the grid. The next button saves the selected region ids, and the save
 * callback opens SlidingMenuActivity_. An EVENT_ENTER_MAIN event on the bus closes the screen.
 */
package com.daldavex.paipai.ui;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.biz.ApiFetcher;
import com.daldavex.paipai.biz.FilterSettings;
import com.daldavex.paipai.adapter.CountryGuideAdapter;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.utils.MyUtils;

import java.util.List;

/**
 * 修改国家
 */
public class GuideCountryActivity extends BaseActivity implements BaseCallbacks.ArrayCallback, BaseCallbacks.ObjectCallback{
	
	View mErrorView, mEmptyView;

	TextView id_right_btn, title;
	
	ImageView mLoadingView, id_left_btn;

	GridView gridview;
	
	CountryGuideAdapter adapter;
	
	FilterSettings guideBiz;
	
	ApiFetcher disBiz;
	
	private AnimationDrawable aniDrawable; 
	
	void afterViews() {
		title.setText(R.string.modity_country_title);
		id_left_btn.setImageResource(R.drawable.ic_back);
		id_right_btn.setText(R.string.next_step);
		aniDrawable = (AnimationDrawable) mLoadingView.getDrawable();
		
		adapter.setContainerWidth(mScreenWidth);
		gridview.setAdapter(adapter);
		
		// The callbacks are set before getAllCountry so that the fetch result reaches
		// arrayCallBack.
		disBiz.setArrayCallback(this);
		guideBiz.setObjectCallback(this);
		getAllCountry();
	}

	/**
	 *获取国家数据
	 */
	private void getAllCountry() {
		// Clears any earlier error or empty state and shows the loading animation; the error
		// view's retry comes back here.
		mErrorView.setVisibility(View.GONE);
		mEmptyView.setVisibility(View.GONE);
		mLoadingView.setVisibility(View.VISIBLE);
		if (aniDrawable != null && !aniDrawable.isRunning()) {
			aniDrawable.start();
		}
		disBiz.fetchSummary();
	}
	
	void id_left_btn() {
		finish();
	}

	void mErrorView() {
		getAllCountry();
	}

	void id_right_btn() {
		if(MyUtils.isNetworkAvailable(this)){
			String ids = adapter.getSelectedRegionIds();
			// An empty id string means nothing is selected, so no save request is sent.
			if(TextUtils.isEmpty(ids)){
				showToastShort(R.string.null_country_hint);
			}else{
				progressBar.show();
				guideBiz.saveCountry(ids);
			}
		}else{
			showToastLong(R.string.network_disconnect);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void arrayCallBack(int requestType, List<? extends Object> list) {
		switch (requestType) {
		// country list loaded
		case 8:
			if (aniDrawable != null && aniDrawable.isRunning()) {
				aniDrawable.stop();
				mLoadingView.setVisibility(View.GONE);
			}
			// A null list keeps the regions already shown and shows the error view only when the
			// grid is still empty; any non-null list, even an empty one, replaces the regions.
			if(list != null)  adapter.setRegions((List) list);
			else if(adapter.getCount() == 0)  mErrorView.setVisibility(View.VISIBLE);

			break;
		}
	}
	
	@Override
	public void objectCallBack(int type, Object obj) {
		switch (type) {
		// country saved
		case 5:
			// The progress dialog shown by id_right_btn is closed only for this type.
			progressBar.cancel();
			SlidingMenuActivity_.intent(this).start();			
			break;
		}
	}
	
	@Override
	protected void registerEvent() {
		eventBus.register(this);
	}
	@Override
	protected void unRegisterEvent() {
		eventBus.unregister(this);
	}
	
	public void onEvent(PPEvent.CommonEvent event) {
		if(event == PPEvent.CommonEvent.EVENT_ENTER_MAIN){
			finish();
		}
	}
	
	
}
