/*
 * Shows an add-friends screen: a list header with invite and friend-source entries and a loading
 * indicator, above a list of recommended users who can be followed or unfollowed. afterViews wires
 * the pull-to-refresh view, the adapter's follow listener and mineBiz's callbacks, then requests
 * recommendations. The list is filled through arrayCallBack under type 8, and follow changes come
 * back through objectCallBack under types 106 and 109. clickedItem and clickPos carry the tapped
 * row from clickFollowBtn to objectCallBack. The view fields, adapter, userUtils, shareUtils and
 * mineBiz must all be assigned before afterViews runs, because it uses each of them.
 */
package com.daldavex.paipai.ui;

import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.biz.UserApi;
import com.daldavex.paipai.adapter.FriendListAdapter;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.models.FollowBean;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.utils.ShareUtils;
import com.daldavex.paipai.utils.UserUtils;
import com.daldavex.paipai.views.PullToRefreshView;

import java.util.List;

public class AddFriendsActivity extends BaseActivity implements View.OnClickListener, FriendListAdapter.OnFollowBtnClickListener, BaseCallbacks.ArrayCallback, BaseCallbacks.ObjectCallback, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
	
	private AnimationDrawable animationDrawable;
	
	TextView title;
	PullToRefreshView mPullRefresh;

	ListView mListView;
	ImageView id_left_btn;
	TextView id_right_btn;

	FriendListAdapter adapter;

	UserUtils userUtils;
	
	ShareUtils shareUtils;
	
	
	UserApi mineBiz;
	
	/**
	 * Both pull directions are disabled and their listeners are empty, so after this first load
	 * the list is refreshed only by tapping tvNextRmd. initHeaderView must run before
	 * getRecommendFriends, which uses the loadingLayout and animationDrawable that it assigns.
	 */
	void afterViews() {
		title.setText(R.string.add_friends);
		id_left_btn.setImageResource(R.drawable.ic_back);
		id_right_btn.setText(R.string.search_friends);
		mPullRefresh.setOnHeaderRefreshListener(this);
		mPullRefresh.setOnFooterRefreshListener(this);
		mPullRefresh.isAllowDisplayHeader(false);
		mPullRefresh.isAllowDisplayFooter(false);
		adapter.setFollowListener(this);
		initHeaderView();
		mineBiz.setFriendsCallback(this);
		mineBiz.setTagCallback(this);
		getRecommendFriends();
		
	}
	
	void id_right_btn() {
		SearchFriendsActivity_.intent(this).start();
	}
	
	// 获取推荐的好友
		private void getRecommendFriends() {
			// Empties the list before a new batch is requested; the clear is skipped when the list
			// is already empty.
			if (adapter.getCount() > 0)	adapter.setUsers(null);
			loadingLayout.setVisibility(View.VISIBLE);
			if(animationDrawable != null){
				if(!animationDrawable.isRunning()){
					animationDrawable.start();
				}
			}
			mineBiz.loadNearbyUsers(1, 10);
		}
	

	private void initHeaderView() {
		// The header is inflated with a null parent and added before setAdapter, which platform
		// versions before API 19 require for a header to appear.
		View view = LayoutInflater.from(this).inflate(R.layout.include_add_friend_header, null);
		view.findViewById(R.id.addNewFdLayout).setOnClickListener(this);
		view.findViewById(R.id.addWxLayout).setOnClickListener(this);
		view.findViewById(R.id.addWbLayout).setOnClickListener(this);
		view.findViewById(R.id.addContanctLayout).setOnClickListener(this);
		recommendLayout = view.findViewById(R.id.recommendLayout);
		view.findViewById(R.id.tvNextRmd).setOnClickListener(this);
		loadingLayout = view.findViewById(R.id.loadingLayout);
		mLoadingView = (ImageView) view.findViewById(R.id.mLoadingView);
		// The cast requires mLoadingView's drawable to be an AnimationDrawable; if the view has
		// none, animationDrawable is null and the null checks skip every start and stop.
		animationDrawable = (AnimationDrawable) mLoadingView.getDrawable();
		mListView.addHeaderView(view);
		mListView.setAdapter(adapter);
	}
	
	void id_left_btn() {
		finish();
	}
	
	//推荐好友列表
	@Override
	public void arrayCallBack(int type, List<? extends Object> list) {
		//推荐好友的回调
			if (8 == type) {
				// loadingLayout is hidden only inside the running check, so if the animation has
				// already stopped, the layout keeps its current visibility.
				if(animationDrawable != null){
					if(animationDrawable.isRunning()){
						animationDrawable.stop();
						loadingLayout.setVisibility(View.GONE);
					}
				}
				// A null list leaves the rows and recommendLayout unchanged; an empty list hides
				// the recommendation section, and any other list shows it.
				if (list != null) {
					adapter.setUsers((List<UserDetailBean>) list);
					if (list.size() == 0) {
						recommendLayout.setVisibility(View.GONE);
					} else {
						recommendLayout.setVisibility(View.VISIBLE);
					}
				}
			}
	}


	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
	}
	
	
	
	private View loadingLayout;
	private ImageView mLoadingView;
	
	private View recommendLayout;

	@Override
	public void clickFollowBtn(UserDetailBean item, int position) {
		// Stored so objectCallBack can update this row when the response arrives; a second tap
		// before then overwrites both, so the response is applied to the most recently tapped row.
		clickedItem = item;
		clickPos = position;
		
		FollowBean follow = clickedItem.follow;
		
		// 自己没关注对方时关注, 已关注时取消关注
		if (follow.following == 0 && follow.follower == 0) {
			followTheUser();
		} else if (follow.following == 1 && follow.follower == 0) {
			unFollowTheUser();
		} else if (follow.following == 1 && follow.follower == 1) {
			unFollowTheUser();
		} else if (follow.following == 0 && follow.follower == 1) {
			followTheUser();
		}
	}
	
	private void followTheUser() {
		// The progress bar stays up until objectCallBack cancels it for type 106 or 109.
		progressBar.show();
		mineBiz.loadUserDetail(clickedItem.user_id);
	}

	private void unFollowTheUser() {
		progressBar.show();
		mineBiz.loadUserGallery(clickedItem.user_id);
	}
	
	private UserDetailBean clickedItem;
	private int clickPos;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addNewFdLayout:
			NewFriendsActivity_.intent(this).start();
			break;
		case R.id.addWxLayout:
			invitWeChatFriends();
			break;
		case R.id.addWbLayout:
			WeiboFriendsActivity_.intent(this).start();
			break;
		case R.id.addContanctLayout:
			ContactFriendsActivity_.intent(this).start();
			break;
		case R.id.tvNextRmd:
			getRecommendFriends();
			break;

		default:
			break;
		}
	}

	@Override
	public void objectCallBack(int type, Object t) {
		// 关注
		if (106 == type) {
			// Cancelled even when t is null, so a failed request clears the progress bar but
			// leaves the row's follow state unchanged.
			progressBar.cancel();
			if (t != null) {
				log.e("已关注" + clickedItem.nick);
				FollowBean bean = (FollowBean) t;
				clickedItem.follow = bean;
				// The returned FollowBean replaces the row's follow state, and updateUser redraws
				// the row at clickPos.
				adapter.updateUser(clickedItem, clickPos);
			}
		} else if (109 == type) {
			progressBar.cancel();
			if (t != null) {
				log.e("取消关注" + clickedItem.nick);
				FollowBean bean = (FollowBean) t;
				clickedItem.follow = bean;
				adapter.updateUser(clickedItem, clickPos);
			}
		}
	}
	
	private void invitWeChatFriends() {
		// With no avatar URL, the bundled ic_pai bitmap is shared as the thumbnail; otherwise the
		// avatar URL is passed instead. Both branches share the same title, text and invite link
		// carrying the user id.
		String imgUrl = userUtils.getUserAvatar();
		if (TextUtils.isEmpty(imgUrl)) {
			shareUtils.shareWeChatContent(getResources().getString(R.string.share_app_to_friends_content),
					getResources().getString(R.string.share_app_introduct_content),
					"http://203.0.113.10/app/invite?user_id="+userUtils.getUserId(), 
					BitmapFactory.decodeResource(getResources(), R.drawable.ic_pai));
		} else {
			shareUtils.shareWeChatContent(getResources().getString(R.string.share_app_to_friends_content),
					getResources().getString(R.string.share_app_introduct_content),
					"http://203.0.113.10/app/invite?user_id="+userUtils.getUserId(), imgUrl);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
