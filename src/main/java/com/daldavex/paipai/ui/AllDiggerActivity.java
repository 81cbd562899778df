/*
 * Shows a paged list of the users who dug one feed, picked by feed_id, with a follow toggle on
 * each row. afterViews connects the repository, the user API, the adapter and the pull-to-refresh
 * view to this activity, then loadDiggers asks for page 1. A header pull resets to page 1 and a
 * footer pull asks for the next page. arrayCallBack reads the shared pageNum to choose between
 * replacing and appending, and to roll back a page bump when a load fails or comes back empty.
 * clickFollowBtn keeps the tapped row in clickedItem and clickPos, so objectCallBack can write the
 * returned follow state into that row.
 */
package com.daldavex.paipai.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.DiggerAdapter;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.biz.FeedRepository;
import com.daldavex.paipai.biz.UserApi;
import com.daldavex.paipai.models.DiggerBean;
import com.daldavex.paipai.models.FollowBean;
import com.daldavex.paipai.views.PullToRefreshView;

import java.util.List;

/**
 * Everyone who dug a feed, page by page, with a follow button on each row. Pages arrive as
 * callback type 15, follow and unfollow results as 106 and 109.
 */
public class AllDiggerActivity extends BaseActivity implements DiggerAdapter.DiggerFollowListener, BaseCallbacks.ArrayCallback, BaseCallbacks.ObjectCallback, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	TextView title;
	ImageView id_left_btn;
	PullToRefreshView mPullRefresh;
	ListView mListView;
	ImageView mLoadingView;
	View mErrorView;

	long feed_id;
	FeedRepository feedBiz;
	UserApi mineBiz;
	DiggerAdapter adapter;

	private AnimationDrawable animDraw;
	/**
	 * Page number of the latest request, starting at 1. A footer pull raises it before the load,
	 * and arrayCallBack lowers it again when that page yields nothing.
	 */
	private int pageNum = 1;
	/**
	 * Row whose follow button was tapped last. Only one pending row is kept, so a second tap
	 * before the result arrives overwrites it and clickPos.
	 */
	private DiggerBean clickedItem;
	private int clickPos;

	void afterViews() {
		id_left_btn.setImageResource(R.drawable.ic_back);
		title.setText(R.string.digger_list);
		animDraw = (AnimationDrawable) mLoadingView.getDrawable();
		feedBiz.setArrayCallback(this);
		mineBiz.setObjectCallback(this);
		adapter.setFollowListener(this);
		mListView.setAdapter(adapter);
		mPullRefresh.setOnHeaderRefreshListener(this);
		mPullRefresh.setOnFooterRefreshListener(this);
		mPullRefresh.isAllowDisplayHeader(true);
		// The footer stays hidden until a page of 20 or more rows arrives.
		mPullRefresh.isAllowDisplayFooter(false);
		loadDiggers();
	}

	void id_left_btn() {
		finish();
	}

	void mErrorView() {
		loadDiggers();
	}

	void mListView(DiggerBean item) {
		UserInfoActivity_.intent(this).userId(item.user_id).start();
	}

	private void loadDiggers() {
		pageNum = 1;
		mLoadingView.setVisibility(View.VISIBLE);
		mErrorView.setVisibility(View.GONE);
		// The animation may still be running from an earlier load, so it is started only when
		// idle.
		if (animDraw != null && !animDraw.isRunning()) {
			animDraw.start();
		}
		feedBiz.loadLocationFeeds(feed_id, pageNum);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		pageNum = 1;
		feedBiz.loadLocationFeeds(feed_id, pageNum);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		pageNum++;
		feedBiz.loadLocationFeeds(feed_id, pageNum);
	}

	@Override
	public void arrayCallBack(int type, List<? extends Object> list) {
		if (15 != type) {
			return;
		}
		if (animDraw != null && animDraw.isRunning()) {
			animDraw.stop();
		}
		mLoadingView.setVisibility(View.GONE);
		// pageNum shows which gesture to complete: page 1 comes from the first load or a header
		// pull, any higher page from a footer pull.
		if (pageNum == 1) {
			mPullRefresh.onHeaderRefreshComplete();
		} else {
			mPullRefresh.onFooterRefreshComplete();
		}
		if (list == null) {
			// A failed footer load gives back its increment, so the next pull asks for the same
			// page. For example, pageNum 3 fails, drops to 2, and the next pull asks for 3 again.
			if (pageNum > 1) {
				pageNum--;
			}
			// The error view appears only when the list is empty, so a failed refresh keeps the
			// rows already shown.
			if (adapter.getCount() == 0) {
				mErrorView.setVisibility(View.VISIBLE);
			}
			return;
		}
		if (pageNum == 1) {
			adapter.setDiggers((List<DiggerBean>) list);
		} else if (list.size() == 0) {
			pageNum--;
			showToastShort(R.string.no_more_data);
		} else {
			adapter.addDiggers((List<DiggerBean>) list);
		}
		// A page of 20 or more may have a next one.
		mPullRefresh.isAllowDisplayFooter(list.size() >= 20);
	}

	@Override
	public void clickFollowBtn(DiggerBean digger, int position) {
		clickedItem = digger;
		clickPos = position;
		progressBar.show();
		// following 1 unfollows, anything else follows
		if (digger.follow.following == 1) {
			mineBiz.loadUserGallery(digger.user_id);
		} else {
			mineBiz.loadUserDetail(digger.user_id);
		}
	}

	@Override
	public void objectCallBack(int type, Object obj) {
		if (106 == type || 109 == type) {
			progressBar.cancel();
			if (obj != null) {
				clickedItem.follow = (FollowBean) obj;
				adapter.updateDigger(clickedItem, clickPos);
			}
		}
	}
}
