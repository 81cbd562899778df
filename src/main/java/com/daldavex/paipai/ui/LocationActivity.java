/*
 * Place search screen. btnSend trims the typed text, shows the loading animation and hands the
 * text to feeBiz. The type 14 array callback then replaces the loading view with the error view
 * (null list), the empty view (empty list) or the results in the adapter. Tapping a result posts
 * it on the event bus and closes the screen.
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

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.GMapLocationAdapter;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.biz.FeedRepository;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.models.GMapLocationBean;

import java.util.List;

/**
 * 搜索地点: opened from the "search" row of the nearby-place popups. The picked place is posted as
 * EVENT_GET_GMAP_LOCATION, as a pick in the popup is.
 */
public class LocationActivity extends BaseActivity implements BaseCallbacks.ArrayCallback {

	ImageView id_left_btn;
	TextView title;
	EditText etContent;
	Button btnSend;
	ListView mListView;
	ImageView mLoadingView;
	ImageView mEmptyView;
	View mErrorView;

	FeedRepository feeBiz;
	GMapLocationAdapter adapter;

	private AnimationDrawable aniDrawable;

	void afterViews() {
		title.setText(R.string.search_location);
		id_left_btn.setImageResource(R.drawable.ic_back);
		// The loading image's drawable must be an AnimationDrawable; any other drawable makes this
		// cast throw.
		aniDrawable = (AnimationDrawable) mLoadingView.getDrawable();
		mLoadingView.setVisibility(View.GONE);
		mListView.setAdapter(adapter);
		// Registers this screen so that searchLocations results come back to arrayCallBack.
		feeBiz.setArrayCallback(this);
	}

	void id_left_btn() {
		finish();
	}

	void btnSend() {
		String input = etContent.getText().toString().trim();
		// Whitespace-only input counts as empty because of the trim, so "   " shows the toast and
		// sends nothing.
		if (TextUtils.isEmpty(input)) {
			showToastShort(R.string.please_input_search_content);
			return;
		}
		mLoadingView.setVisibility(View.VISIBLE);
		mEmptyView.setVisibility(View.GONE);
		mErrorView.setVisibility(View.GONE);
		if (aniDrawable != null && !aniDrawable.isRunning()) {
			aniDrawable.start();
		}
		// Clears the previous results so old places are not shown next to the spinner.
		adapter.setLocations(null);
		feeBiz.searchLocations(input);
	}

	void mErrorView() {
		// A retry repeats the search with whatever text is in the box now, so an emptied box just
		// shows the toast again.
		btnSend();
	}

	void mListView(GMapLocationBean location) {
		PPEvent.CommonEvent event = PPEvent.CommonEvent.EVENT_GET_GMAP_LOCATION;
		event.setObject(location);
		eventBus.post(event);
		finish();
	}

	@Override
	public void arrayCallBack(int type, List<?> list) {
		// 14: places matching the text
		if (type == 14) {
			if (aniDrawable != null && aniDrawable.isRunning()) {
				aniDrawable.stop();
			}
			mLoadingView.setVisibility(View.GONE);
			// A null list marks a failed search; an empty list marks a search with no matches.
			if (list == null) {
				mErrorView.setVisibility(View.VISIBLE);
			} else if (list.isEmpty()) {
				mEmptyView.setVisibility(View.VISIBLE);
			} else {
				adapter.setLocations((List<GMapLocationBean>) list);
			}
		}
	}
}
