/*
 * Shows the places near the device, or those matching typed text, and hands the picked one on.
 * afterViews registers this screen as the callback of feeBiz and the listener of mLocationManager
 * before calling locate, so the first fix reaches locationResult. That method stops locating and
 * either asks for nearby places or shows the error view, and arrayCallBack then shows the list,
 * the empty view or the error view.
 */
package com.daldavex.paipai.ui;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.daldavex.paipai.PPApplication;
import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.GMapLocationAdapter;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.biz.FeedRepository;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.manager.AppActivityManager;
import com.daldavex.paipai.manager.LocationHelper;
import com.daldavex.paipai.models.GMapLocationBean;
import com.daldavex.paipai.utils.UserUtils;

import java.util.List;

/**
 * 选择发帖地点: lists the places around the current position (or those matching the typed text).
 * The picked place goes to NewPostFeedActivity as the app extra "selectGMap" and as
 * EVENT_CHOSE_GMAP.
 */
public class PostLocationActivity extends BaseActivity implements BaseCallbacks.ArrayCallback, LocationHelper.LocationCallback {

	ImageView mEmptyView;
	Button btnSend;
	EditText etContent;
	TextView title;
	ListView mListView;
	ImageView mLoadingView;
	View mErrorView;
	ImageView id_left_btn;

	LocationHelper mLocationManager;
	FeedRepository feeBiz;
	GMapLocationAdapter adapter;
	UserUtils userUtils;

	private AnimationDrawable aniDrawable;

	void afterViews() {
		title.setText(R.string.chose_post_location);
		id_left_btn.setImageResource(R.drawable.ic_back);
		// The cast needs the loading image to hold an AnimationDrawable; with no drawable the
		// result is null, and every start or stop below checks for that.
		aniDrawable = (AnimationDrawable) mLoadingView.getDrawable();
		mListView.setAdapter(adapter);
		feeBiz.setArrayCallback(this);
		mLocationManager.setListener(this);
		locate();
	}

	private void showLoading() {
		mLoadingView.setVisibility(View.VISIBLE);
		mEmptyView.setVisibility(View.GONE);
		mErrorView.setVisibility(View.GONE);
		// Checking isRunning lets repeated loads leave a running animation alone.
		if (aniDrawable != null && !aniDrawable.isRunning()) {
			aniDrawable.start();
		}
	}

	private void locate() {
		showLoading();
		mLocationManager.startLocating();
	}

	@Override
	public void locationResult(AMapLocation location) {
		// Locating stops at the first answer, so each locate gives exactly one result.
		mLocationManager.stopLocating();
		if (location != null) {
			feeBiz.loadNearbyFeeds(location.getLatitude(), location.getLongitude());
		} else {
			if (aniDrawable != null && aniDrawable.isRunning()) {
				aniDrawable.stop();
			}
			mLoadingView.setVisibility(View.GONE);
			// A tap on the error view calls locate again.
			mErrorView.setVisibility(View.VISIBLE);
			showToastShort(R.string.locatio_failed_check_permission);
		}
	}

	void id_left_btn() {
		finish();
	}

	void mErrorView() {
		locate();
	}

	/**
	 * Searches places by the typed text; empty text lists the places around again.
	 */
	void btnSend() {
		String input = etContent.getText().toString().trim();
		if (TextUtils.isEmpty(input)) {
			locate();
		} else {
			showLoading();
			// Clears the old list so it is not shown while the search runs.
			adapter.setLocations(null);
			feeBiz.searchLocations(input);
		}
	}

	/**
	 * Opens the post screen unless it is already open (this screen was opened from it); then it
	 * takes the place from EVENT_CHOSE_GMAP.
	 */
	void mListView(GMapLocationBean location) {
		boolean composing = AppActivityManager.getInstance().isOpen(NewPostFeedActivity.class);
		PPApplication.getInstance().putExtra("selectGMap", location);
		PPEvent.CommonEvent event = PPEvent.CommonEvent.EVENT_CHOSE_GMAP;
		event.setObject(location);
		eventBus.post(event);
		if (!composing) {
			NewPostFeedActivity_.intent(this).start();
		}
		finish();
	}

	@Override
	public void arrayCallBack(int type, List<?> list) {
		// 8: places around, 14: places matching the text
		if (type == 8 || type == 14) {
			if (aniDrawable != null && aniDrawable.isRunning()) {
				aniDrawable.stop();
			}
			mLoadingView.setVisibility(View.GONE);
			// Null means the load failed; an empty list clears the adapter and shows the empty
			// view; showLoading hides both of these views before the next load.
			if (list == null) {
				mErrorView.setVisibility(View.VISIBLE);
			} else if (list.isEmpty()) {
				adapter.setLocations(null);
				mEmptyView.setVisibility(View.VISIBLE);
			} else {
				adapter.setLocations((List<GMapLocationBean>) list);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Stops and detaches before super so no location answer reaches a destroyed screen.
		mLocationManager.stopLocating();
		mLocationManager.setListener(null);
		super.onDestroy();
	}
}
