/*
 * Shows the wish list from userBiz, switching between loading, empty and error states by
 * visibility. afterViews registers this activity as the array callback and starts the first load,
 * and arrayCallBack ends it for type 12 only. A row tap opens the feed's detail page, and tapping
 * the error view reloads through loadWishes.
 */
package com.daldavex.paipai.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.WishListAdapter;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.biz.AccountRequester;
import com.daldavex.paipai.models.WishBean;

import java.util.List;

/**
 * The wish list: places added with "want to go", each with its picture; a tap opens the feed.
 * The list arrives as callback type 12.
 */
public class MineWantGoActivity extends BaseActivity implements BaseCallbacks.ArrayCallback {

	TextView title;
	ImageView id_left_btn;
	ListView mListView;
	ImageView mLoadingView;
	View mEmptyView;
	View mErrorView;

	String token;
	AccountRequester userBiz;
	WishListAdapter adapter;

	private AnimationDrawable animDraw;

	void afterViews() {
		id_left_btn.setImageResource(R.drawable.ic_back);
		title.setText(R.string.wishlish);
		// The loading image is expected to hold an AnimationDrawable, which is started and stopped
		// around each load.
		animDraw = (AnimationDrawable) mLoadingView.getDrawable();
		userBiz.setArrayCallback(this);
		mListView.setAdapter(adapter);
		loadWishes();
	}

	void id_left_btn() {
		finish();
	}

	void mErrorView() {
		loadWishes();
	}

	void mListView(WishBean item) {
		// Opens the feed detail for the tapped row's feed_id.
		FeedInfoActivity_.intent(this).feedId(item.feed_id).start();
	}

	/**
	 * Resets to the loading state before each request, hiding any earlier error or empty view.
	 */
	private void loadWishes() {
		mLoadingView.setVisibility(View.VISIBLE);
		mErrorView.setVisibility(View.GONE);
		mEmptyView.setVisibility(View.GONE);
		if (animDraw != null && !animDraw.isRunning()) {
			animDraw.start();
		}
		userBiz.loadList();
	}

	@Override
	public void arrayCallBack(int type, List<? extends Object> list) {
		// Other callback types from userBiz are ignored and leave the loading state as it is.
		if (12 != type) {
			return;
		}
		if (animDraw != null && animDraw.isRunning()) {
			animDraw.stop();
		}
		mLoadingView.setVisibility(View.GONE);
		// null signals a failed load and shows the retry view; an empty list shows the empty view.
		if (list == null) {
			mErrorView.setVisibility(View.VISIBLE);
		} else {
			adapter.setWishes((List<WishBean>) list);
			mEmptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}
}
