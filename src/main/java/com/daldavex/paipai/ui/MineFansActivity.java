/*
 * Lists fans with pull-to-refresh and paging, and lets each row follow or unfollow that user. With
 * userId 0 pages are requested through loadBangDetail, and otherwise through loadBangSection for
 * that user. Replies return through arrayCallBack with code 18, which switches between the
 * loading, empty, error and list views and either replaces or appends rows. pageNum, isHasMore and
 * isLoadingMore together allow one next-page request at a time and stop paging after a short page.
 * A follow action stores the tapped row, and objectCallBack codes 106 and 109 write the returned
 * follow state back into it.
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

public class MineFansActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,AbsListView.OnScrollListener,FriendListAdapter.OnFollowBtnClickListener,BaseCallbacks.ArrayCallback,BaseCallbacks.ObjectCallback{
	TextView title;
	ImageView id_left_btn;
	ListView mListView;
	SwipeRefreshLayout mSwipeLayout;
	ImageView mEmptyView;
	ImageView mLoadingView;
	View mErrorView;
	FriendListAdapter adapter;
	UserApi mineBiz;
	/**
	 * Starts at 1. It is reset to 1 on refresh, goes up by one for each next page requested at the
	 * list's end, and goes back down when that page fails to load.
	 */
	private int pageNum = 1;
	private boolean isHasMore=true;
	private boolean isLoadingMore=false;
	private View footerView;
	private TextView loadStatus;
	/**
	 * 0 selects the viewer's own fans and title; any other value lists that user's fans.
	 */
	long userId;
	private AnimationDrawable aniDrawable;
	/**
	 * Kept from clickFollowBtn until objectCallBack so the reply updates the tapped row. A second
	 * tap before the reply replaces it.
	 */
	private UserDetailBean clickedItem;
	private int clickPos;

	void afterViews(){
		if (userId==0){
			title.setText(R.string.mine_fans);
		}else{
			title.setText(R.string.fans);
		}
		// mLoadingView's drawable must be an AnimationDrawable, or this cast throws.
		aniDrawable = (AnimationDrawable) mLoadingView.getDrawable();
		id_left_btn.setImageResource(R.drawable.ic_back);
		mineBiz.setFriendsCallback(this);
		mineBiz.setTagCallback(this);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorSchemeResources(R.color.purple, R.color.yellow, R.color.blue, R.color.orange);
		adapter.setFollowListener(this);
		mListView.setAdapter(adapter);
		loadData();
	}

	private void addFootViews(){
		// The footer is added on the first non-empty page. The adapter is set again because older
		// ListView versions accept footers only before setAdapter.
		footerView = LayoutInflater.from(this).inflate(R.layout.view_load_more,null);
		loadStatus = (TextView) footerView.findViewById(R.id.tvLoadStatus);
		mListView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);
		mListView.setAdapter(adapter);
		mListView.setOnScrollListener(this);
	}

	private void getListData(){
		if (userId==0){
			mineBiz.loadBangDetail(pageNum);
		}else{
			mineBiz.loadBangSection(pageNum,userId);
		}
	}

	void mErrorView(){
		loadData();
	}

	/**
	 * Hides the list, empty and error views behind the animated loading image, then sends the same
	 * request as getListData for the current pageNum.
	 */
	private void loadData(){
		mLoadingView.setVisibility(View.VISIBLE);
		mEmptyView.setVisibility(View.GONE);
		mErrorView.setVisibility(View.GONE);
		mSwipeLayout.setVisibility(View.GONE);
		if (aniDrawable != null && !aniDrawable.isRunning()){
			aniDrawable.start();
		}
		if (userId==0){
			mineBiz.loadBangDetail(pageNum);
		}else{
			mineBiz.loadBangSection(pageNum,userId);
		}
	}
	void id_left_btn(){
		finish();
	}

	@Override
	public void arrayCallBack(int code,List<? extends Object> list){
		if (18==code){
			// Cleared on both success and failure so that the next scroll to the end can request
			// again.
			isLoadingMore=false;
			if (aniDrawable != null && aniDrawable.isRunning()){
				aniDrawable.stop();
				mLoadingView.setVisibility(View.GONE);
			}
			if(pageNum == 1){
				mSwipeLayout.setRefreshing(false);
			}else{
				footerView.setVisibility(View.GONE);
			}

			if (list != null){
				mSwipeLayout.setVisibility(View.VISIBLE);
				if (list.size()>0){
					if (mListView.getFooterViewsCount()==0){
						addFootViews();
					}
				}
				// A page with fewer than 20 rows ends paging. For example, 20 rows on page 1 leave
				// isHasMore true, while 7 rows on page 2 show the no-more text and set it false.
				if (list.size()<20){
					// an empty first page leaves the footer unset
					if (footerView != null){
						footerView.setVisibility(View.VISIBLE);
						loadStatus.setText(R.string.no_more_data);
					}
					isHasMore=false;
				}
				if(pageNum == 1){
					if (list.size()==0){
						mListView.setVisibility(View.GONE);
						mEmptyView.setVisibility(View.VISIBLE);
					}else{
						mListView.setVisibility(View.VISIBLE);
						adapter.setUsers((List<UserDetailBean>)list);
					}
				}else{
					adapter.addUsers((List<UserDetailBean>)list);
				}
			}else {
				// A null list means the load failed. If nothing is shown yet, the error view
				// appears. Otherwise a failed next page rolls pageNum back, say from 3 to 2, so
				// the next scroll asks for page 3 again.
				if (adapter.getCount() == 0){
					mErrorView.setVisibility(View.VISIBLE);
				}else{
					if (pageNum>1){
						pageNum--;
						footerView.setVisibility(View.VISIBLE);
						loadStatus.setText(R.string.no_more_data);
					}
				}
			}
		}

	}

	@Override
	public void clickFollowBtn(UserDetailBean item,int pos){
		clickedItem=item;
		clickPos=pos;
		FollowBean follow = item.follow;
		// Only following decides the action: 0 follows and 1 unfollows, whatever follower is. Any
		// other combination does nothing.
		if (follow.following==0&&follow.follower==0){
			followTheUser();
		}else if(follow.following==1&&follow.follower==0){
			unFollowTheUser();
		}else if(follow.following==1&&follow.follower==1){
			unFollowTheUser();
		}else if(follow.following==0&&follow.follower==1){
			followTheUser();
		}

	}

	@Override
	public void objectCallBack(int code,Object serializable){
		// With a null result the row stays as it was, but the progress bar is still cancelled.
		if (106==code){
			progressBar.cancel();
			if (serializable!=null){
				log.e("已关注"+clickedItem.nick);
				FollowBean follow = (FollowBean)serializable;
				clickedItem.follow=follow;
				adapter.updateUser(clickedItem,clickPos);
			}
		}else if (109==code){
			progressBar.cancel();
			if (serializable!=null){
				log.e("取消关注"+clickedItem.nick);
				FollowBean follow = (FollowBean)serializable;
				clickedItem.follow=follow;
				adapter.updateUser(clickedItem,clickPos);
			}
		}
	}

	private void followTheUser(){
		progressBar.show();
		mineBiz.loadUserDetail(clickedItem.user_id);
	}
	private void unFollowTheUser(){
		progressBar.show();
		mineBiz.loadUserGallery(clickedItem.user_id);
	}
	@Override
	public void onRefresh(){
		pageNum = 1;
		isHasMore=true;
		// With no rows yet, the full loading screen is used. Otherwise the rows stay visible under
		// the swipe spinner, and page 1 replaces them in arrayCallBack.
		if (adapter.getCount() == 0){
			loadData();
		}else{
			getListData();
		}
	}
	@Override
	public void onScrollStateChanged(AbsListView view,int scrollState){
		switch (scrollState) {
		// 0 is the idle state, so the check runs only after scrolling stops. getCount includes the
		// footer once it is added: with 20 users and a footer the count is 21, so reaching
		// position 20 requests page 2.
		case 0:
			int lastVisiblePosition = mListView.getLastVisiblePosition();
			// scrolled to the last row: load the next page
			if (lastVisiblePosition == mListView.getCount() - 1&&isHasMore&&!isLoadingMore) {
				isLoadingMore=true;
				footerView.setVisibility(View.VISIBLE);
				loadStatus.setText(R.string.loading);
				pageNum++;

				getListData();
			}
			int firstVisiblePosition = mListView.getFirstVisiblePosition();
			if (firstVisiblePosition == 0) {
			}
			break;
		}
	}
	@Override
	public void onScroll(AbsListView view,int firstVisibleItem,int visibleItemCount,int totalItemCount){
		
	}
	
}
