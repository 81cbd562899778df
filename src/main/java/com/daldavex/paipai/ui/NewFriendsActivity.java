/*
 * Lists the current user's new friends and lets each one be followed or unfollowed. afterViews
 * wires the views and callbacks and calls getNewFriends, which shows the loading animation before
 * asking mineBiz for friends. friendsResult then switches between the error, empty and list
 * states. A follow click stores the item and its position and starts a request, and objectCallBack
 * uses those stored values to update that row.
 */
package com.daldavex.paipai.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.UserListAdapter;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.biz.UserApi;
import com.daldavex.paipai.models.FollowBean;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.views.PullToRefreshView;

import java.util.List;

public class NewFriendsActivity extends BaseActivity implements UserApi.FriendsCallback, UserListAdapter.OnFollowClickListener, BaseCallbacks.ObjectCallback, PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener {
	
	/**
	 * Needs the view and injected fields assigned beforehand; NewFriendsActivity_ calls it at the
	 * end of onViewChanged.
	 */
	void afterViews() {
		id_left_btn.setImageResource(R.drawable.ic_back);
		
		title.setText(R.string.new_friends);

        // The cast requires the loading image's drawable to be an AnimationDrawable; any other
        // drawable throws ClassCastException here.
        animationDrawable = (AnimationDrawable) mLoadingView.getDrawable();

        mineBiz.setFriendsCallback(this);
        mineBiz.setTagCallback(this);
		
		mPullRefresh.setOnHeaderRefreshListener(this);
		mPullRefresh.setOnFooterRefreshListener(this);
		// Both pull gestures are hidden and the refresh listeners are empty methods, so the list
		// is only reloaded through getNewFriends.
		mPullRefresh.isAllowDisplayHeader(false);
		mPullRefresh.isAllowDisplayFooter(false);

		adapter.setFollowListener(this);
		
		mListView.setAdapter(adapter);
		
		getNewFriends();
	}

	void id_left_btn() {
		finish();
	}
	
	void mErrorView() {
		getNewFriends();
	}
	
	ImageView mLoadingView;

    private AnimationDrawable animationDrawable;
	
	private void getNewFriends() {
        // Also serves as the retry from the error view: it hides every other state so only the
        // loading image shows until friendsResult runs.
        mLoadingView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mPullRefresh.setVisibility(View.GONE);
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
        mineBiz.loadFriends();
    }

	ImageView id_left_btn;
	
	View mErrorView;
	
	PullToRefreshView mPullRefresh;
    ListView mListView;
    View mEmptyView;
	TextView title;
	
	UserListAdapter adapter;
	
    UserApi mineBiz;
	
	void mListView(UserDetailBean bean) {
        UserInfoActivity_.intent(this).userId(bean.user_id).start();
    }
	
	@Override
	public void friendsResult(List<UserDetailBean> users) {
        // The loading image is hidden only when the animation was running; if animationDrawable is
        // null it stays visible.
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
            mLoadingView.setVisibility(View.GONE);
        }

        // A null list shows the error view. An empty list shows the empty view while the list
        // container is made visible. Otherwise the adapter receives the users.
        if (users != null) {
            mPullRefresh.setVisibility(View.VISIBLE);
        if (users.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
		} else {
				adapter.setUsers(users);
		}
		} else {
            mErrorView.setVisibility(View.VISIBLE);
        }
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
	}

	@Override
	public void clickFollowBtn(UserDetailBean clickedItem, int clickPos) {
		this.clickedItem = clickedItem;
		this.clickPos = clickPos;
		FollowBean follow = clickedItem.follow;
		// With both flags at 0 or 1, only following decides the action: 0 follows and 1 unfollows.
		// Any other combination of values does nothing.
		if (follow.following == 0  && follow.follower == 0) {
			followTheUser();
		} else if (follow.following == 1 && follow.follower == 0) {
			unFollowTheUser();
		} else if (follow.following == 1 && follow.follower == 1) {
			unFollowTheUser();
		} else if (follow.following == 0 && follow.follower == 1) {
			followTheUser();
		}
	}
	
	/**
	 * Shared between clickFollowBtn and objectCallBack. Only the latest click is kept, so a second
	 * click before the reply makes that reply update the second item.
	 */
	private UserDetailBean clickedItem;
	private int clickPos;
	
	private void followTheUser() {
		progressBar.show();
		mineBiz.loadUserDetail(clickedItem.user_id);
	}
	
	private void unFollowTheUser() {
		progressBar.show();
		mineBiz.loadUserGallery(clickedItem.user_id);
	}

	@Override
	public void objectCallBack(int what, Object bean) {
		// Codes 106 and 109 both cancel progressBar, and any other code is ignored. A non-null
		// bean, cast to FollowBean, replaces the item's follow state, refreshes that row through
		// the stored position, and shows a toast ending in the user's nick.
		if (106 == what) {
			progressBar.cancel();
			if (bean != null) {
				showToastLong(getResources().getString(R.string.has_attentioned) + clickedItem.nick);
				FollowBean followBean = (FollowBean)bean;
				clickedItem.follow = followBean;
				adapter.updateUser(clickedItem, clickPos);
			}
		} else if (109 == what) {
			progressBar.cancel();
			if (bean != null) {
				showToastLong(getResources().getString(R.string.has_un_attentioned) + clickedItem.nick);
				FollowBean followBean = (FollowBean)bean;
				clickedItem.follow = followBean;
				adapter.updateUser(clickedItem, clickPos);
		}
	}
	}

}
