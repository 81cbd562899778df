/*
 * Shows one destination's page: a header with its picture and names, a row of visitor avatars, and
 * a paged, pull-to-refresh list of feeds for its region, with a subscribe toggle and a share
 * popup. afterViews wires the list, adapter and callbacks, then asks for the visitors, the first
 * feed page and the subscription status. The activity is the callback for feedBiz and mineBiz, and
 * it sorts replies by request code in arrayCallBack (30, feed pages) and objectCallBack (all
 * others). Row clicks from the adapter store the item and its position before acting, because
 * replies, dialogs, the share popup and bus events read those fields later. The paging state
 * pageNum, isHasMore and isLoading is shared by the first load, refresh, retry and scroll paging.
 */
package com.daldavex.paipai.ui;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.daldavex.paipai.R;
import com.daldavex.paipai.biz.FeedRepository;
import com.daldavex.paipai.biz.UserApi;
import com.daldavex.paipai.adapter.FeedTagListAdapter2;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.models.AttachesBean;
import com.daldavex.paipai.models.ComerBean;
import com.daldavex.paipai.models.DestinationBannerBean;
import com.daldavex.paipai.models.FeedBean;
import com.daldavex.paipai.models.FollowBean;
import com.daldavex.paipai.models.TopicsBean;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.utils.ShareUtils;
import com.daldavex.paipai.views.SharePopWindow;
import com.daldavex.paipai.views.dialog.DialogTips;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

@EActivity(R.layout.activity_destination_home)
public class DestinationHomeActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener,
		FeedTagListAdapter2.FeedItemListener, BaseCallbacks.ArrayCallback,
		BaseCallbacks.ObjectCallback {

	/**
	 * Full opacity for Drawable.setAlpha; onScroll clamps the top bar's alpha to 0..MAX_ALPHA and
	 * divides by it to get the title's 0..1 alpha.
	 */
	private static final int MAX_ALPHA = 255;

	// UI references.
	@ViewById
	ImageView mLoadingView;

	@ViewById
	ListView mListView;

	@ViewById
	SwipeRefreshLayout mSwipeLayout;

	@ViewById
	TextView username;

	@ViewById
	TextView tvBookDestination;

	@ViewById
	ImageView share, back, ivBook;

	@ViewById
	View viewLine;

	@ViewById
	LinearLayout dsBottomLayout;

	@ViewById
	RelativeLayout topBar, btnDestinationBook;

	@ViewById
	View mEmptyView, mErrorView;

	@Bean
	FeedTagListAdapter2 adapter;

	@Bean
	FeedRepository feedBiz;

	@Bean
	UserApi mineBiz;

	@Extra
	DestinationBannerBean country;

	/**
	 * Feed of the last like, comment, share, delete or open click. Delete replies and events carry
	 * no item, so they update this one at clickPosition; like replies update diggItem, the feed
	 * liked when the request was sent.
	 */
	FeedBean clickItem;
	private FeedBean diggItem;

	/**
	 * Feed whose follow button was pressed last. It is kept with clickPos apart from clickItem and
	 * clickPosition, so the 106 and 109 replies update that row and name its author even if other
	 * rows are clicked meanwhile.
	 */
	private FeedBean clickedItem;

	/**
	 * True when the page's own share button opened the share popup, which then shares the
	 * destination rather than clickItem; a feed row's share button clears it.
	 */
	boolean shareCountry;

	private View headerView;
	private ImageView ivCountryImage;
	private TextView tvCountryName, tvCountryEName;

	private View headerView1;
	private LinearLayout comerLayout;
	/**
	 * Side of each avatar cell in pixels; initHeaderComer divides the row's usable width by it to
	 * decide how many avatars fit.
	 */
	private int avatarWidth = 80;

	private View footerView;
	private TextView loadStatus;
	/**
	 * Page requested last: reset to 1 by refresh and retry, raised by scroll paging, and lowered
	 * again when a later page's reply is null so the next scroll asks for the same page.
	 */
	private int pageNum = 1;
	/**
	 * Cleared when a page brings fewer than 20 feeds; scroll paging stops while it is false, and
	 * only onRefresh sets it back.
	 */
	private boolean isHasMore = true;
	/**
	 * True while a feed page request is pending; cleared when its reply arrives.
	 */
	private boolean isLoading;
	@Bean
	ShareUtils shareUtils;

	/**
	 * Pixel sizes read from dimens in afterViews; onScroll measures the header's bottom edge
	 * between them.
	 */
	private int topBarHeight, height;

	SharePopWindow popWindow;

	/**
	 * lastFeedID comes from the last feed of each non-empty page, firstFeedID from the first feed
	 * of a non-empty first page.
	 */
	private long lastFeedID, firstFeedID;

	/**
	 * Set true at the start and false at the end of the bottom bar's show animation by
	 * ShowAnimationListener.
	 */
	boolean isAnimation;
	private Animation showAnimation;
	/**
	 * clickPosition goes with clickItem, clickPos with clickedItem; both are list positions passed
	 * in by the adapter.
	 */
	private int clickPosition, clickPos;

	private AnimationDrawable aniDrawable;

	@AfterViews
	void afterViews() {
		// Runs first because loadFeedInfoData, called further down, starts aniDrawable, which is
		// only assigned here.
		initAnimation();

		if (country != null && !TextUtils.isEmpty(country.name))
			username.setText(country.name);

		// 设置背景透明度为0
		topBar.getBackground().setAlpha(0);
		viewLine.getBackground().setAlpha(0);
		username.setAlpha(0);
		topBarHeight = getResources().getDimensionPixelOffset(
				R.dimen.view_100);
		height = getResources().getDimensionPixelOffset(R.dimen.view_538);
		adapter.setListener(this);
		// Both headers are added before setAdapter, the order ListView on older Android versions
		// needs for header views to show.
		initHeaderView();
		mListView.addHeaderView(headerView);
		mListView.addHeaderView(headerView1);
		mListView.setAdapter(adapter);
		mListView.setOnScrollListener(this);
		// Callbacks are set before the requests below are sent, so their replies reach
		// arrayCallBack and objectCallBack.
		mineBiz.setTagCallback(this);
		feedBiz.setObjectCallback(this);
		feedBiz.setArrayCallback(this);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorSchemeResources(R.color.purple, R.color.yellow,
				R.color.blue, R.color.orange);
		loadCountryInfoData();
		loadFeedInfoData();
		mineBiz.loadBangStatus(country.region_id);

		// itemsOnClick is already set here, since field initializers run when the activity is
		// constructed, before afterViews.
		popWindow = new SharePopWindow(this, itemsOnClick);
	}

	@Click
	void btnDestinationBook() {
		// 发送预定国家事件
		eventBus.post(PPEvent.ClickEvent.EVENT_BOOK_COUNTRY);
		// A positive is_sub means subscribed, so the tap goes the other way; is_sub itself changes
		// only when a 201, 203 or 205 reply arrives.
		if (country.is_sub > 0) {
			unSubscribeCountry(country);
		} else {
			subscribeCountry(country);
		}

	}

	private void subscribeCountry(DestinationBannerBean country) {
		// The progress bar stays until objectCallBack cancels it in its 106, 109, 201 or 203
		// branch.
		progressBar.show();
		mineBiz.loadCountryBangs(country.region_id);
	}

	private void unSubscribeCountry(DestinationBannerBean country) {
		progressBar.show();
		mineBiz.saveCountry(country.region_id);
	}

	private void initAnimation() {
		// The cast requires the loading view's drawable to be an AnimationDrawable; the show
		// animation is played on the bottom bar when feeds are first shown.
		aniDrawable = (AnimationDrawable) mLoadingView.getDrawable();
		showAnimation = AnimationUtils.loadAnimation(this,
				R.anim.from_bottom_enter);
		showAnimation.setAnimationListener(new ShowAnimationListener(this));
	}

	/**
	 * 返回
	 */
	@Click
	void back() {
		finish();
	}

	/**
	 * 分享
	 */
	@Click
	void share() {
		shareCountry = true;
		showSharePopWindow();
	}

	/**
	 * 加载更多的显示布局。
	 */
	private void addFootViews() {
		// Called from arrayCallBack only while the list has no footer, so the footer is built
		// once, with the first non-empty page; it starts hidden, and setAdapter and the scroll
		// listener are set again after adding it.
		footerView = LayoutInflater.from(this).inflate(
				R.layout.view_load_more, null);
		loadStatus = (TextView) footerView.findViewById(R.id.tvLoadStatus);

		// 先添加footerView，再setAdapter
		mListView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);
		mListView.setAdapter(adapter);
		mListView.setOnScrollListener(this);
	}

	@Click
	void mErrorView() {
		// Retry starts over from page 1 with a full reload.
		pageNum = 1;
		loadFeedInfoData();
	}

	private void loadCountryInfoData() {
		mineBiz.loadBangMembers(country.region_id);

	}

	private void loadFeedInfoData() {
		// Full reload: hides the status views and the list behind the loading animation, clears
		// the rows and scrolls to the top; used for the first load, the error retry and a refresh
		// of an empty list.
		mErrorView.setVisibility(View.GONE);
		mEmptyView.setVisibility(View.GONE);
		mLoadingView.setVisibility(View.VISIBLE);
		mSwipeLayout.setVisibility(View.GONE);
		adapter.setFeeds((List<FeedBean>) null);
		mListView.setSelection(0);
		if (aniDrawable != null && !aniDrawable.isRunning()) {
			aniDrawable.start();
		}
		// Set before the request so onRefresh and scroll paging do not start another one until
		// arrayCallBack clears it.
		isLoading = true;
		feedBiz.loadUserFootprints(country.region_id, pageNum);
	}

	private void initHeaderView() {
		headerView = LayoutInflater.from(this).inflate(
				R.layout.include_destination_head_info, null);
		ivCountryImage = (ImageView) headerView
				.findViewById(R.id.destination_header_bg);
		tvCountryName = (TextView) headerView.findViewById(R.id.country_zname);
		tvCountryEName = (TextView) headerView.findViewById(R.id.country_ename);
		Picasso.with(this).load(country.save_path_large).into(ivCountryImage);
		tvCountryName.setText(country.name);
		tvCountryEName.setText(country.ename);

		headerView1 = LayoutInflater.from(this).inflate(
				R.layout.include_destination_head_comer, null);
		comerLayout = (LinearLayout) headerView1
				.findViewById(R.id.mTopicUsersLayout);
	}

	/**
	 * Fills the visitor row with as many avatars as fit the screen width, each opening that user's
	 * page. When more users exist than fit, a purple bubble with the total count follows and opens
	 * the region's user list. Nothing is drawn for a null bean, and removeAllViews clears any
	 * earlier row first.
	 */
	private void initHeaderComer(ComerBean cb) {

		if (cb != null) {

			List<UserDetailBean> latestUsers = cb.users;

			int leftRightMargin = 25;
			// 重置父容器的布局
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.setMargins(leftRightMargin, 0, leftRightMargin, 0);
			comerLayout.setLayoutParams(ll);

			int screenwidth = mScreenWidth;
			int totalAvatarWidth = screenwidth - 2 * leftRightMargin;
			// E.g. if mScreenWidth is 1080: usable width 1030, 1030 / 80 = 12 cells with 70 px
			// left over, giving a first margin of 70 / 24 ≈ 2.9.
			int allTogether = totalAvatarWidth / avatarWidth;
			int remains = totalAvatarWidth % avatarWidth;
			float averageMargin = (float) remains / (2 * allTogether);
			// averageMargin is 0 only when remains is 0, and remains / (2 * allTogether) is below
			// remains / 3 whenever two or more cells fit, so this branch runs on any screen
			// fitting at least two avatars. In the example it drops to 11 cells and spreads one
			// cell plus the 70 px over 20 gaps: 150 / 20 = 7.5.
			if (averageMargin == 0
					|| remains == 0
					|| averageMargin < remains / 3.0F) {
				allTogether = allTogether - 1;
				averageMargin = (float) (avatarWidth + remains) / (allTogether
						+ allTogether - 2);
			}
			// 为了适配不同手机，头像之间的间距需要在程序里面动态计算。
			LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
					avatarWidth, avatarWidth);
			LinearLayout.LayoutParams mLLParams = new LinearLayout.LayoutParams(
					avatarWidth, avatarWidth);
			LinearLayout.LayoutParams lastLLParams = new LinearLayout.LayoutParams(
					avatarWidth, avatarWidth);
			// 第一个条目不用设置leftMargin，最后一个条目不用设置rightMargin
			llParams.setMargins((int) averageMargin, 0, (int) averageMargin, 0);
			// The first avatar gets only a right margin, middle avatars use llParams with both
			// sides, and the count bubble uses lastLLParams with a left margin only.
			mLLParams.setMargins(0, 0, (int) averageMargin, 0);
			lastLLParams.setMargins((int) averageMargin, 0, 0, 0);

			comerLayout.removeAllViews();
			for (int i = 0, length = latestUsers.size(); i < length; i++) {
				final UserDetailBean userInfo = latestUsers.get(i);
				// Only allTogether - 1 avatars are drawn (10 in the example); the user at index
				// allTogether - 1, if any, is replaced by the count bubble.
				if (i < allTogether - 1) {
					View viewItem = LayoutInflater.from(this).inflate(
							R.layout.item_user_avatar, null);
					ImageView imageView = (ImageView) viewItem
							.findViewById(R.id.ivAvatar);
					Picasso.with(this).load(userInfo.avatar)
							.placeholder(R.drawable.default_hd_avatar)
							.error(R.drawable.default_hd_avatar).resize(80, 80).centerCrop()
							.into(imageView);
					// 点击头像进入用户详情
					imageView.setOnClickListener(new AvatarClickListener(this, userInfo));

					if (i == 0) {
						viewItem.setLayoutParams(mLLParams);
					} else {
						viewItem.setLayoutParams(llParams);
					}
					comerLayout.addView(viewItem);
				} else {
					// 超出可显示的头像数量时，显示总人数
					View viewItem = LayoutInflater.from(this).inflate(
							R.layout.item_round_purple, null);
					TextView textView = (TextView) viewItem
							.findViewById(R.id.tvNumber);
					// Shows cb.counts, the bean's total, not the number of users left over.
					textView.setText(cb.counts + "");
					viewItem.setLayoutParams(lastLLParams);
					comerLayout.addView(viewItem);
					viewItem.setOnClickListener(new RegionUsersClickListener(this));
					// Returning here skips the remaining users, so the bubble is the row's last
					// view.
					return;
				}
			}

		}

	}

	@Override
	public void arrayCallBack(int requestCode, List<? extends Object> mList) {
		// Only request code 30, a feed page, is handled; pageNum says which page this reply is
		// for.
		if (30 == requestCode) {
			isLoading = false;
			// A page-1 reply ends the pull-to-refresh spinner; a later page's reply hides the
			// footer that scroll paging showed.
			if (pageNum == 1) { // 刷新完成
				mSwipeLayout.setRefreshing(false);
			} else {
				// 加载完成，隐藏footer
				footerView.setVisibility(View.GONE);
			}
			// 取消加载动画显示
			if (aniDrawable != null && aniDrawable.isRunning()) {
				aniDrawable.stop();
				mLoadingView.setVisibility(View.GONE);
			}

			if (mList != null) {
				mSwipeLayout.setVisibility(View.VISIBLE);
				// The footer is added once, with the first non-empty page.
				if (mList.size() > 0 && mListView.getFooterViewsCount() == 0) {
					addFootViews();
				}
				if (mList != null && mList.size() > 0) {
					lastFeedID = ((FeedBean) mList.get(mList.size() - 1)).feed_id;
				}

				// A page shorter than 20 is taken as the last: e.g. pages of 20, 20 and 7 feeds
				// leave isHasMore false after the third, and the footer reads no-more-data.
				if (mList.size() < 20) {
					// footer显示没有更多数据
					if (footerView != null) {
						footerView.setVisibility(View.VISIBLE);
						loadStatus.setText(R.string.no_more_data);
					}
					isHasMore = false;
				}
				if (pageNum == 1) { // 第一页刷新
					// 没有数据
					if (mList.size() == 0) {
						mListView.setVisibility(View.GONE);
						mEmptyView.setVisibility(View.VISIBLE);
						return;
					}
					firstFeedID = ((FeedBean) mList.get(0)).feed_id;
					mListView.setVisibility(View.VISIBLE);
					adapter.setFeeds((List<FeedBean>) mList);
					mListView.setSelection(0);
				} else { // 翻页追加数据
					// Later pages are appended to the rows already shown.
					adapter.appendFeeds((List<FeedBean>) mList);
				}

				// The bottom bar slides in the first time feeds are shown; isShown keeps the
				// animation from replaying on later pages.
				if (!dsBottomLayout.isShown()) {
					dsBottomLayout.setVisibility(View.VISIBLE);
					dsBottomLayout.startAnimation(showAnimation);
				}
			} else {
				// A null reply shows the error view only when no rows are shown, so a failed later
				// page keeps the existing list.
				if (adapter.getCount() == 0) {
					mErrorView.setVisibility(View.VISIBLE);
				}
				// Undoes the scroll paging increment so the next scroll to the end retries the
				// same page.
				if (pageNum > 1) {
					pageNum--;
				}
				log.e("arraylist is null");
			}
		}
	}

	@Override
	public void objectCallBack(int requestCode, Object mObject) {
		// Each branch handles one request code and casts mObject to the type that branch expects.
		// A null mObject is ignored, except for the subscribe codes 201 and 203, which then show a
		// network error toast.
		if (204 == requestCode) { // 头像部分数据加载
			if (mObject != null) {
				ComerBean cb = (ComerBean) mObject;
				initHeaderComer(cb);
			}
		} else if (3 == requestCode) {// 点赞结果回调
			if (mObject != null) {
				String likeResult = mObject.toString();
				log.d(likeResult);
				diggItem.actions.digg = true;
				// The count is changed locally and the adapter redrawn; the feed is not reloaded.
				diggItem.digg_count++;
				adapter.notifyDataSetChanged();
			}
		} else if (4 == requestCode) {// 取消点赞结果回调
			if (mObject != null) {
				String likeResult = mObject.toString();
				log.d(likeResult);
				diggItem.actions.digg = false;
				diggItem.digg_count--;
				adapter.notifyDataSetChanged();
			}
		} else if (6 == requestCode) {// 删除帖子结果回调
			if (mObject != null) {
				String delResult = mObject.toString();
				log.d(delResult);
				adapter.removeFeed(clickItem);
			}
		} else if (106 == requestCode) {// 关注用户
			progressBar.cancel();
			if (mObject != null) {
				showToastShort(getResources().getString(R.string.followed)
						+ clickedItem.user.nick);
				// The returned FollowBean replaces the author's follow state, and replaceItem
				// redraws the row at clickPos so its follow button reflects it.
				FollowBean followBean = (FollowBean) mObject;
				clickedItem.user.follow = followBean;
				adapter.replaceItem(clickedItem, clickPos);
			}
		} else if (109 == requestCode) {// 取消用户关注
			progressBar.cancel();
			if (mObject != null) {
				showToastShort(getResources().getString(R.string.unattentioned)
						+ clickedItem.user.nick);
				FollowBean followBean = (FollowBean) mObject;
				clickedItem.user.follow = followBean;
				adapter.replaceItem(clickedItem, clickPos);
			}
		} else if (201 == requestCode) {// 订阅目的地
			progressBar.cancel();
			if (mObject != null) {
				ivBook.setVisibility(View.GONE);
				// Marking is_sub makes the book button's next tap take the unsubscribe path.
				country.is_sub = 1;
				tvBookDestination.setText(R.string.destination_has_subscriptioned);
			} else {
				showToastLong(R.string.network_erro);
			}
		} else if (203 == requestCode) {// 取消订阅目的地
			progressBar.cancel();
			if (mObject != null) {
				ivBook.setVisibility(View.VISIBLE);
				country.is_sub = 0;
				tvBookDestination.setText(R.string.destination_subscription);
			} else {
				showToastLong(R.string.network_erro);
			}
		} else if (205 == requestCode) { // 查询订阅状态
			if (mObject != null) {
				DestinationBannerBean result = (DestinationBannerBean) mObject;
				// Copies the server's is_sub so the book button's next tap toggles from the real
				// state.
				country.is_sub = result.is_sub;
				if (result.is_sub > 0) {
					ivBook.setVisibility(View.GONE);
					tvBookDestination.setText(R.string.destination_has_subscriptioned);
				} else {
					ivBook.setVisibility(View.VISIBLE);
					tvBookDestination.setText(R.string.destination_subscription);
				}
			}
		}
	}

	@Override
	public void clickFeedAvatar(int position, FeedBean item) {
		// This and the following row handlers, except topic and follow, store the position and
		// item first, since the helpers they call read clickItem instead of taking a parameter.
		clickPosition = position;
		clickItem = item;
		jumpToUserInfo();
	}

	@Override
	public void clickFeedPhoto(int position, FeedBean item) {
		clickPosition = position;
		clickItem = item;
		jumpToFeedInfo();
	}

	@Override
	public void clickFeedContent(int position, FeedBean item) {
		clickPosition = position;
		clickItem = item;
		// 进入详情页
		jumpToFeedInfo();
	}

	@Override
	public void clickMorePhoto(int position, FeedBean item) {
		clickPosition = position;
		clickItem = item;
		browserPhotos();
	}

	@Override
	public void clickDiggBtn(int position, FeedBean item) {
		clickPosition = position;
		clickItem = item;
		requestDiggFeed();
	}

	@Override
	public void clickDelDiggBtn(int position, FeedBean item) {
		clickPosition = position;
		clickItem = item;
		requestDelDiggFeed();
	}

	@Override
	public void clickCommentBtn(int position, FeedBean item) {
		clickPosition = position;
		clickItem = item;
		// 进入详情页
		jumpToFeedInfo();
	}

	/**
	 * 分享内容点击事件
	 */
	@Override
	public void clickShareBtn(int position, FeedBean item) {
		clickPosition = position;
		clickItem = item;
		shareCountry = false;
		showSharePopWindow();
	}

	/**
	 * 删除内容点击事件
	 */
	@Override
	public void clickDeleteBtn(int position, FeedBean item) {
		clickPosition = position;
		clickItem = item;
		// 删除帖子
		deleteFeedItem();
	}

	@Override
	public void clickTopicBtn(int position, TopicsBean topicBean) {
		// Topic clicks store no click state; the topic id is taken straight from the bean.
		jumpToTopicInfo(topicBean);
	}

	@Override
	public void clickFollowBtn(int position, FeedBean item) {
		clickedItem = item;
		clickPos = position;
		FollowBean followBean = item.user.follow;
		// Only following decides: 0 follows and 1 unfollows, whatever follower holds; any other
		// value sends nothing.
		if (followBean.following == 0 && followBean.follower == 0) {// 加关注
			followTheUser();
		} else if (followBean.following == 1 && followBean.follower == 0) {// 取消关注
			unFollowTheUser();
		} else if (followBean.following == 1 && followBean.follower == 1) {// 取消关注
			unFollowTheUser();
		} else if (followBean.following == 0 && followBean.follower == 1) {// 加关注
			followTheUser();
		}
	}

	private void jumpToUserInfo() {
		String nick = clickItem.user.nick;
		long userId = clickItem.user_id;;
		UserInfoActivity_.intent(this).userId(userId).start();
	}

	/**
	 * 查看帖子中的大图
	 */
	private void browserPhotos() {
		List<AttachesBean> mPhotoList = clickItem.attaches;
		// Feeds without attachments open nothing; otherwise every attachment's save_path is
		// collected and the browser opens at the first photo.
		if (mPhotoList != null && mPhotoList.size() > 0) {
			ArrayList<String> photoList = new ArrayList<String>();
			for (AttachesBean attachesBean : mPhotoList) {
				photoList.add(attachesBean.save_path);
			}
			ImageBrowserActivity_.intent(this).mPhotos(photoList).mPosition(0)
					.start();
			overridePendingTransition(R.anim.zoom_enter, 0);
		}
	}

	/**
	 * 帖子点赞
	 */
	private void requestDiggFeed() {
		diggItem = clickItem;
		long feedId = clickItem.feed_id;
		feedBiz.likeFeed(feedId);
	}

	/**
	 * 帖子取消点赞
	 */
	private void requestDelDiggFeed() {
		diggItem = clickItem;
		long feedId = clickItem.feed_id;
		feedBiz.unlikeFeed(feedId);
	}

	/**
	 * 详情页
	 */
	private void jumpToFeedInfo() {
		String avatar = clickItem.user.avatar;
		long feedId = clickItem.feed_id;
		FeedInfoActivity_.intent(this).feedId(feedId).start();
	}

	/**
	 * 分享
	 */
	private void showSharePopWindow() {
		// 显示窗口
		popWindow.showAtLocation((View) findViewById(R.id.rootLayout),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置PopupWindow在布局中显示的位置
	}

	/**
	 * 删除帖子
	 */
	private void deleteFeedItem() {
		// Shows a confirm dialog; cancelling only closes it, and the feed request is sent from
		// ConfirmDeleteListener on confirm.
		DialogTips dialog = new DialogTips(this, getResources().getString(
				R.string.hint), getResources().getString(
				R.string.sure_to_delete_information), getResources().getString(
				R.string.sure), true, true);
		dialog.SetOnCancelListener(new CancelDialogListener(this));// 取消删除操作
		dialog.SetOnSuccessListener(new ConfirmDeleteListener(this));// 确认删除
		dialog.show();

	}

	private void jumpToTopicInfo(TopicsBean topicBean) {
		long topicId = topicBean.topic_id;
		TopicInfoActivity_.intent(this).topicId(topicId).start();
	}

	/**
	 * 关注用户
	 */
	private void followTheUser() {
		progressBar.show();
		// The follow target is the clicked feed's author, read from clickedItem.user.
		mineBiz.loadUserDetail(clickedItem.user.user_id);
	}

	/**
	 * 取消关注用户
	 */
	private void unFollowTheUser() {
		progressBar.show();
		mineBiz.loadUserGallery(clickedItem.user.user_id);
	}

	@Override
	public void onRefresh() {
		// While a request is pending the pull is refused, so two replies never race over pageNum.
		if (isLoading) {
			mSwipeLayout.setRefreshing(false);
			return;
		}
		pageNum = 1;
		isHasMore = true;
		// An empty list gets the full reload; otherwise the old rows stay visible until
		// arrayCallBack replaces them with page 1.
		if (adapter.getCount() == 0) {
			loadFeedInfoData();
		} else {
			mLoadingView.setVisibility(View.GONE);
			mEmptyView.setVisibility(View.GONE);
			mErrorView.setVisibility(View.GONE);
			isLoading = true;
			feedBiz.loadUserFootprints(country.region_id, pageNum);
		}

		// Each pull also reloads the subscription status.
		mineBiz.loadBangStatus(country.region_id);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Fires only when scrolling stops with the list's last item visible; once added, that
			// item is the footer. isHasMore and isLoading stop paging after the last page or while
			// a request is pending.
			if (mListView.getLastVisiblePosition() == mListView.getCount() - 1
					&& isHasMore && !isLoading) {
				// 加载更多，显示footer
				footerView.setVisibility(View.VISIBLE);
				loadStatus.setText(R.string.loading);
				pageNum++;
				isLoading = true;
				feedBiz.loadUserFootprints(country.region_id, pageNum);
			}
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only runs while one of the two headers (positions 0 and 1) is the first visible item;
		// beyond that the last alpha values are kept.
		if (mListView.getFirstVisiblePosition() <= 1 && height > 0
				&& topBarHeight > 0) {
			// i reduces to height minus the header's bottom edge. E.g. with height 1000 and
			// topBarHeight 200, a bottom at 600 gives 400 / 800 = 0.5, alpha 127; at 200 it
			// reaches 255, and at 1000 it is 0.
			int i = (height - topBarHeight)
					- (headerView.getBottom() - topBarHeight);
			float alphaScale = (float) i / (height - topBarHeight);
			float alphaFloat = MAX_ALPHA * alphaScale;

			if (alphaFloat >= MAX_ALPHA) {
				alphaFloat = MAX_ALPHA;
			} else if (alphaFloat <= 0) {
				alphaFloat = 0;
			}
			viewLine.getBackground().setAlpha((int) alphaFloat);
			topBar.getBackground().setAlpha((int) alphaFloat);
			username.setAlpha(alphaFloat / MAX_ALPHA);
			// middY is halfway between the top bar and the full header, 600 in the example. Above
			// it the _n icons fade from 255 at a bottom of 1000 to 0 at 600; below it the _p icons
			// fade back in, from 0 at 600 to 255 at 200, so the swap happens while both are
			// invisible.
			float middY = (height - topBarHeight) / 2 + topBarHeight;
			if (headerView.getBottom() > middY) {
				share.setImageResource(R.drawable.icon_share_n);
				back.setImageResource(R.drawable.ic_back_n);
				float sa = 255 - (height - middY - (headerView.getBottom() - middY))
						/ (float) (height - middY) * 255;
				if (sa < 0) {
					sa = 0;
				}
				if (sa > 255) {
					sa = 255;
				}
				share.setAlpha((int) sa);
				back.setAlpha((int) sa);
			} else if (headerView.getBottom() <= middY
					&& headerView.getBottom() > topBarHeight) {
				back.setImageResource(R.drawable.ic_back_p);
				share.setImageResource(R.drawable.icon_share_p);
				float sa = 255 - (height - middY - (middY - headerView.getBottom()))
						/ (float) (height - middY) * 255;
				if (sa < 0) {
					sa = 0;
				}
				if (sa > 255) {
					sa = 255;
				}
				back.setAlpha((int) sa);
				share.setAlpha((int) sa);
			} else {
				// Once the header's bottom is at or above the top bar, the _p icons stay fully
				// opaque.
				back.setImageResource(R.drawable.ic_back_p);
				share.setImageResource(R.drawable.icon_share_p);
				back.setAlpha(MAX_ALPHA);
				share.setAlpha(MAX_ALPHA);
			}
		}
	}

	@Override
	protected void registerEvent() {
		// Registering lets the bus deliver ClickEvents to onEvent.
		eventBus.register(this);
	}

	@Override
	protected void unRegisterEvent() {
		eventBus.unregister(this);
	}

	/**
	 * Counts are changed on clickItem directly and only that row is redrawn; the list is not
	 * reloaded.
	 */
	public void onEvent(PPEvent.ClickEvent event) {
		switch (event) {
		case EVENT_DEL_DIGG:// 接收到取消点赞事件
			if (null != clickItem && null != adapter) {
				log.e("EVENT_DEL_DIGG 取消点赞");
				clickItem.actions.digg = false;
				clickItem.digg_count--;
				adapter.updateItemAt(clickPosition, clickItem);
			}
			break;

		case EVENT_DIGG:// 接收到点赞事件
			if (null != clickItem && null != adapter) {
				log.e("EVENT_DIGG 点赞");
				clickItem.actions.digg = true;
				clickItem.digg_count++;
				adapter.updateItemAt(clickPosition, clickItem);
			}
			break;

		case EVENT_COMMENT:
			if (null != clickItem && null != adapter) { // 评论
				clickItem.comment_count++;
				adapter.updateItemAt(clickPosition, clickItem);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Field initializer, so the listener exists before afterViews hands it to SharePopWindow.
	 */
	private View.OnClickListener itemsOnClick = new SharePopClickListener(this);

}
