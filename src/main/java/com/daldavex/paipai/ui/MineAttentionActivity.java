/*
 * Pages through the list with pageNum, starting at 1. afterViews and the error view run loadData,
 * which shows the loading animation and asks mineBiz for the current page. Pull-to-refresh resets
 * to page 1, and scrolling to the bottom asks for the next page. Each type 17 result either
 * replaces the adapter's users (page 1) or appends them, and its size decides whether more pages
 * exist. A follow button tap keeps the row in clickedItem and clickPos until the type 106 or 109
 * result updates that row.
 */
package com.daldavex.paipai.ui;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.FriendListAdapter;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.biz.UserApi;
import com.daldavex.paipai.models.FollowBean;
import com.daldavex.paipai.models.UserDetailBean;

import java.util.List;

/**
 * Paged list of the users someone follows, the counterpart of MineFansActivity. userId 0 shows the
 * signed-in user's own list, any other value that user's. Pages arrive as callback type 17, follow
 * and unfollow results as 106 and 109.
 */
public class MineAttentionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, FriendListAdapter.OnFollowBtnClickListener, BaseCallbacks.ArrayCallback, BaseCallbacks.ObjectCallback {
	TextView title;
	ImageView id_left_btn;
	ListView mListView;
	SwipeRefreshLayout mSwipeLayout;
	ImageView mEmptyView;
	ImageView mLoadingView;
	View mErrorView;
	FriendListAdapter adapter;
	UserApi mineBiz;
	long userId;

	/**
	 * Page to request next; raised before a load-more request and lowered again if that request
	 * fails.
	 */
	private int pageNum = 1;
	private boolean isHasMore = true;
	private View footerView;
	private TextView loadStatus;
	private AnimationDrawable aniDrawable;
	private UserDetailBean clickedItem;
	private int clickPos;
	/**
	 * Blocks a second load-more request while one is in flight; every type 17 result clears it.
	 */
	private boolean isLoadingMore;

	void afterViews() {
		title.setText(userId == 0 ? R.string.my_attention : R.string.attention);
		aniDrawable = (AnimationDrawable) mLoadingView.getDrawable();
		id_left_btn.setImageResource(R.drawable.ic_back);
		mineBiz.setFriendsCallback(this);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorSchemeResources(R.color.purple, R.color.yellow, R.color.blue, R.color.orange);
		adapter.setFollowListener(this);
		mListView.setAdapter(adapter);
		loadData();
	}

	void id_left_btn() {
		finish();
	}

	void mErrorView() {
		loadData();
	}

	private void loadData() {
		mLoadingView.setVisibility(View.VISIBLE);
		mEmptyView.setVisibility(View.GONE);
		mErrorView.setVisibility(View.GONE);
		mSwipeLayout.setVisibility(View.GONE);
		if (aniDrawable != null && !aniDrawable.isRunning()) {
			aniDrawable.start();
		}
		getListData();
	}

	private void getListData() {
		// userId 0 picks loadBangCategory; any other id picks loadBangsInCategory for that user.
		if (userId == 0) {
			mineBiz.loadBangCategory(pageNum);
		} else {
			mineBiz.loadBangsInCategory(pageNum, userId);
		}
	}

	@Override
	public void arrayCallBack(int code, List<? extends Object> list) {
		if (17 != code) {
			return;
		}
		isLoadingMore = false;
		if (aniDrawable != null && aniDrawable.isRunning()) {
			aniDrawable.stop();
		}
		mLoadingView.setVisibility(View.GONE);
		mSwipeLayout.setRefreshing(false);
		if (list == null) {
			// Undoes the increment made by onScrollStateChanged, so the next attempt asks for the
			// same page; page 1 is never lowered.
			if (pageNum > 1) {
				pageNum--;
			}
			// Rows already on screen stay; the error view shows only when there is nothing else to
			// see.
			if (adapter.getCount() == 0) {
				mErrorView.setVisibility(View.VISIBLE);
			}
			return;
		}
		mSwipeLayout.setVisibility(View.VISIBLE);
		if (footerView == null && list.size() > 0) {
			footerView = LayoutInflater.from(this).inflate(R.layout.view_load_more, null);
			loadStatus = (TextView) footerView.findViewById(R.id.tvLoadStatus);
			mListView.addFooterView(footerView);
			// Setting the adapter again after addFooterView lets the list include the footer on
			// older platform versions. The scroll listener is attached at the same time, so paging
			// can start only after a non-empty page.
			mListView.setAdapter(adapter);
			mListView.setOnScrollListener(this);
		}
		// A page shorter than 20 is the last one.
		isHasMore = list.size() >= 20;
		// For example, a page of 20 keeps the footer hidden, while a page of 7 shows it with
		// no_more_data.
		if (footerView != null) {
			footerView.setVisibility(isHasMore ? View.GONE : View.VISIBLE);
			loadStatus.setText(R.string.no_more_data);
		}
		if (pageNum == 1) {
			adapter.setUsers((List<UserDetailBean>) list);
			mEmptyView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
		} else {
			adapter.addUsers((List<UserDetailBean>) list);
		}
	}

	@Override
	public void clickFollowBtn(UserDetailBean item, int pos) {
		// A newer tap overwrites these, so a result is applied to the most recently tapped row.
		clickedItem = item;
		clickPos = pos;
		progressBar.show();
		// following 1 unfollows, anything else follows
		if (item.follow != null && item.follow.following == 1) {
			mineBiz.loadUserGallery(item.user_id);
		} else {
			mineBiz.loadUserDetail(item.user_id);
		}
	}

	@Override
	public void objectCallBack(int code, Object obj) {
		if (106 == code || 109 == code) {
			progressBar.cancel();
			// A null result only closes the progress dialog and leaves the row as it was.
			if (obj != null) {
				clickedItem.follow = (FollowBean) obj;
				adapter.updateUser(clickedItem, clickPos);
			}
		}
	}

	@Override
	public void onRefresh() {
		// Refresh skips loadData's loading view; the swipe spinner is stopped by the next type 17
		// result.
		pageNum = 1;
		getListData();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the footer. With 20 users the list holds 21 entries, so the request
		// fires when entry 20 is the last visible one.
		if (scrollState == SCROLL_STATE_IDLE && isHasMore && !isLoadingMore && mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
			isLoadingMore = true;
			footerView.setVisibility(View.VISIBLE);
			loadStatus.setText(R.string.loading);
			pageNum++;
			getListData();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
