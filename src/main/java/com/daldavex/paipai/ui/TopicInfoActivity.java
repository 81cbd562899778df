/*
 * Displays one topic, chosen by the topicId extra: a header with its image, name and description,
 * a row of participant avatars, a swipe-refreshable feed list, and a bottom bar to subscribe or
 * join. Requests go out through feedBiz and mineBiz, and each reply comes back on the UI thread
 * through objectCallBack, which branches on an integer request type. Feed taps from the adapter
 * store the item and its position in clickItem and clickPosition. Later callbacks, bus events and
 * the share listener read those two fields back. While the two headers are on screen, scrolling
 * fades the top bar in.
 */
package com.daldavex.paipai.ui;

import android.content.DialogInterface;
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
import com.daldavex.paipai.PPApplication;
import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.TopicInfoAdapter;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.biz.FeedRepository;
import com.daldavex.paipai.biz.UserApi;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.models.AttachesBean;
import com.daldavex.paipai.models.FeedBean;
import com.daldavex.paipai.models.FollowBean;
import com.daldavex.paipai.models.JoinTopicUserBean;
import com.daldavex.paipai.models.LocationBean;
import com.daldavex.paipai.models.TopicInfoBean;
import com.daldavex.paipai.models.TopicsBean;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.utils.MyUtils;
import com.daldavex.paipai.utils.ShareUtils;
import com.daldavex.paipai.utils.UserUtils;
import com.daldavex.paipai.views.SharePopWindow;
import com.daldavex.paipai.views.dialog.DialogTips;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.util.List;

/**
 * Only the object callback drives the screen, because arrayCallBack has an empty body.
 */
@EActivity(R.layout.activity_topic_info)
public class TopicInfoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AbsListView.OnScrollListener, TopicInfoAdapter.FeedActionListener, BaseCallbacks.ArrayCallback, BaseCallbacks.ObjectCallback {
	@ViewById
	SwipeRefreshLayout mSwipeLayout;
	@ViewById
	ListView topicListView;
	@ViewById
	RelativeLayout topBar;
	@ViewById
	TextView title;
	@ViewById
	ImageView id_left_btn;
	@ViewById
	TextView tvBookTopic;
	/**
	 * Sent with every topic request and passed on to JoinedTopicUserActivity from the avatar row's
	 * count bubble.
	 */
	@Extra
	long topicId;
	@ViewById
	View viewLine;
	@ViewById
	View topicBottomLayout;
	@ViewById
	View btnTopicBook, btnTopicJoin;
	@ViewById
	ImageView mLoadingView, mEmptyView;
	@ViewById
	View mErrorView;
	@Bean
	FeedRepository feedBiz;
	@Bean
	UserApi mineBiz;
	@Bean
	TopicInfoAdapter adapter;
	@Bean
	ShareUtils shareUtils;
	@Bean
	UserUtils userUtils;
	/**
	 * Frame animation of the loading image. The load methods start it, and only the type 5 reply
	 * stops it.
	 */
	private AnimationDrawable aniDrawable;
	/**
	 * True from the start to the end of showAnimation, the slide-in of the bottom bar.
	 */
	boolean isAnimation;
	private Animation showAnimation;
	private String topicStr;
	/**
	 * Subscription flag: 0 means not subscribed, and any other value means subscribed. It comes
	 * from the server's is_sub and is flipped locally by btnTopicBook.
	 */
	private int sub_int;

	@AfterViews
	void afterViews() {
		// Must run before the load calls below, which check aniDrawable.
		initAnimation();
		id_left_btn.setImageResource(R.drawable.ic_back_n);
		// The top bar, its divider and the title start fully transparent, and onScroll raises
		// their alpha as the header scrolls away.
		topBar.getBackground().setAlpha(0);
		viewLine.getBackground().setAlpha(0);
		title.setAlpha(0);
		title.setText(R.string.topices);

		// Pixel distances used by onScroll to scale the fade, for example 100 and 538 if the
		// dimensions resolve to those values.
		topBarHeight = getResources().getDimensionPixelOffset(R.dimen.view_100);
		barScrollHeight = getResources().getDimensionPixelOffset(R.dimen.view_538);
		log.e("topBarHeight : " + topBarHeight + "  barScrollHeight : " + barScrollHeight);

		// The callbacks are set before any request is made, so the first replies already reach
		// objectCallBack.
		feedBiz.setObjectCallback(this);
		feedBiz.setArrayCallback(this);
		mineBiz.setObjectCallback(this);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorSchemeResources(R.color.purple, R.color.yellow, R.color.blue, R.color.orange);
		// itemsOnClick is a field initializer, so it is already set when the popup is built here.
		popWindow = new SharePopWindow(this, itemsOnClick);
		// Headers are added before setAdapter; older ListView versions reject addHeaderView once
		// an adapter is set.
		addHeaderViews();
		adapter.setListener(this);
		topicListView.setAdapter(adapter);
		// Both loads show the full-screen loader, but only the type 5 reply hides it and reveals
		// the list.
		loadTopicInfoData();
		loadTopicUserData();
	}

	private void initAnimation() {
		// The cast requires the loading image's drawable to be an AnimationDrawable; any other
		// drawable throws ClassCastException here.
		aniDrawable = (AnimationDrawable) mLoadingView.getDrawable();

		showAnimation = AnimationUtils.loadAnimation(this, R.anim.from_bottom_enter);
		showAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				isAnimation = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				isAnimation = false;
				// Keeps the bar visible once the slide-in finishes.
				topicBottomLayout.setVisibility(View.VISIBLE);
			}
		});
	}

	@Click
	void btnTopicBook() {
		// This activity's own ClickEvent handler has no case for EVENT_BOOK_TOPICS, so the event
		// falls through to its default branch here.
		eventBus.post(PPEvent.ClickEvent.EVENT_BOOK_TOPICS);
		// The label and sub_int flip immediately, so a second tap toggles back. A failed 20 or
		// 202 response reverts them.
		if (sub_int != 0) {
			// 如果已经订阅话题就取消订阅
			mineBiz.saveTopic(topicId);
			tvBookTopic.setText("订阅");
			sub_int = 0;
		} else {
			mineBiz.loadTopicBangs(topicId);
			tvBookTopic.setText("已订阅");
			sub_int = 1;
		}

	}

	@Click
	void btnTopicJoin() {
		// The topic name is parked in an application-wide extra under "joinedTopic" until
		// onDestroy removes it. It stays null if the type 5 reply has not arrived yet.
		PPApplication.getInstance().putExtra("joinedTopic", topicStr);
		ImageSelectorActivity_.intent(this).selectTag(1).isShowCamera(true).selectCount(9).selectMode(1).start();
	}

	private ImageView ivTopicImage;

	private TextView tvTopicName;

	private TextView tvTopicDesc;
	private LinearLayout mTopicUsersLayout;
	private int maxAvatarNum;
	private LinearLayout.LayoutParams layoutParams;
	private View headerView;
	private View headerView2;
	/**
	 * Avatar size in pixels, used for both width and height and as the unit of the row layout
	 * arithmetic in setTopicUserData.
	 */
	private int avatarWidth = 80;

	private void addHeaderViews() {
		headerView = LayoutInflater.from(this).inflate(R.layout.include_header_topic_info, null);

		ivTopicImage = (ImageView) headerView.findViewById(R.id.ivTopicImage);
		tvTopicName = (TextView) headerView.findViewById(R.id.tvTopicName);
		tvTopicDesc = (TextView) headerView.findViewById(R.id.tvTopicDesc);

		headerView2 = LayoutInflater.from(this).inflate(R.layout.include_header_topic_info2, null);

		mTopicUsersLayout = (LinearLayout) headerView2.findViewById(R.id.mTopicUsersLayout);

		// The two headers take list positions 0 and 1. This is why onScroll tests firstVisibleItem
		// <= 1 and setTopicInfoData adds getHeaderViewsCount to a feed index.
		topicListView.addHeaderView(headerView);
		topicListView.addHeaderView(headerView2);
		topicListView.setOnScrollListener(this);
	}

	private void loadTopicUserData() {
		mLoadingView.setVisibility(View.VISIBLE);
		mEmptyView.setVisibility(View.GONE);
		mErrorView.setVisibility(View.GONE);
		mSwipeLayout.setVisibility(View.GONE);
		// The drawable is started only if it is not already running, so the two back-to-back load
		// calls in afterViews do not restart it.
		if (aniDrawable != null && !aniDrawable.isRunning()) {
			aniDrawable.start();
		}

		// Participants are always requested as page 1 of 20, independent of the feed paging.
		getTopicUser();
	}

	@Click
	void mErrorView() {
		// Retrying re-runs both loads, which hide the error view again.
		loadTopicInfoData();
		loadTopicUserData();
	}

	private void loadTopicInfoData() {

		mLoadingView.setVisibility(View.VISIBLE);
		mEmptyView.setVisibility(View.GONE);
		mErrorView.setVisibility(View.GONE);
		mSwipeLayout.setVisibility(View.GONE);
		if (aniDrawable != null && !aniDrawable.isRunning()) {
			aniDrawable.start();
		}

		// Uses the current pageNum, which is 1 on first entry.
		feedBiz.loadFeedComments(topicId, pageNum, pageSize);
	}

	private int pageNum = 1;
	private int pageSize = 20;
	private boolean isHasMore = true;
	private boolean isloading = false;

	private void getTopicInfo() {
		// Any objectCallBack reply clears this flag, not only the feed reply.
		isloading = true;
		// Same request as loadTopicInfoData but without the full-screen loader; the swipe
		// indicator shows progress instead.
		feedBiz.loadFeedComments(topicId, pageNum, pageSize);
	}

	private void getTopicUser() {
		feedBiz.loadFeedReplies(topicId, 1, 20);
	}

	@Click
	void id_left_btn() {
		finish();
	}

	private void setTopicInfoData(TopicInfoBean data) {
		// The server value overrides any local toggle made by btnTopicBook.
		sub_int = data.is_sub;
		topicStr = data.topic_name;
		title.setText("#" + data.topic_name + "#");
		// 话题活动
		tvTopicName.setText("#" + data.topic_name + "#");
		tvTopicDesc.setText(data.desc);

		Picasso.with(this).load(data.icon).placeholder(R.drawable.bg_mine_header).error(R.drawable.bg_mine_header).into(ivTopicImage);

		// A page shorter than 20, the same as pageSize, is treated as the last one. isHasMore is
		// only ever set to false.
		if (null == data.feeds || data.feeds.size() < 20) {
			log.e("没有更多数据");
			isHasMore = false;
		}

		if (needSendMine) {
			// checkSendMine is called again below on the same list and returns the same index.
			adapter.setExpandedPosition(checkSendMine(data.feeds));
		} else {
			adapter.setExpandedPosition(-1);
		}

		// Page 1 replaces the list, and any later page appends to it.
		if (pageNum == 1) {
			adapter.setFeeds(data.feeds);
		} else {
			adapter.addFeeds(data.feeds);
		}
		if (needSendMine) {
			// The feed index is shifted past the headers. With no own feed found, -1 plus 2
			// headers selects position 1, the second header.
			topicListView.setSelection(checkSendMine(data.feeds) + topicListView.getHeaderViewsCount());
			// Jumping past the headers skips onScroll's gradual fade, so the fully scrolled look
			// is forced here: the pressed back icon and an opaque bar, title and divider.
			id_left_btn.setImageResource(R.drawable.ic_back_p);
			id_left_btn.setAlpha(255);
			topBar.getBackground().setAlpha(255);
			title.setAlpha(1f);
			viewLine.getBackground().setAlpha(255);
		}

		// One-shot flag: it is consumed by the first feed reply after a successful post.
		needSendMine = false;
		if (sub_int != 0) {
			// 如果已经订阅话题
			tvBookTopic.setText("已订阅");
		} else {
			tvBookTopic.setText("订阅");
		}
	}

	private void setTopicUserData(JoinTopicUserBean data) {
		// 参加话题的用户
		if (null != data.users && data.users.size() != 0) {
			List<UserDetailBean> users = data.users;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The 25-pixel margin on each side matches the 50 subtracted from mScreenWidth below.
			lp.setMargins(25, 0, 25, 0);
			mTopicUsersLayout.setLayoutParams(lp);

			// Example: with a 720-pixel screen, available is 670, num1 is 670/80 = 8, sub1 is 30,
			// and the offset is 30/16 = 1.875.
			int availableWidth = mScreenWidth - 50;
			int num1 = availableWidth / avatarWidth;// 尽可能填充整数头像
			int sub1 = availableWidth % avatarWidth;// 头像填充后剩余的空间
			float offsetWidth = (float) sub1 / (num1 * 2);// 间距

			// In the example, 1.875 is below 30/3 = 10, so num1 drops to 7 and the offset becomes
			// (80+30)/(14-2) = 110/12 ≈ 9.17. Each margin is truncated to 9 pixels.
			if (0.0f == offsetWidth || 0 == sub1 || offsetWidth < sub1 / 3.0f) {
				// 少放一个头像，重新计算间距
				num1 = num1 - 1;
				offsetWidth = (float) (avatarWidth + sub1) / (num1 * 2 - 2);// 间距
			}

			LinearLayout.LayoutParams commonParams = new LinearLayout.LayoutParams(avatarWidth, avatarWidth);
			commonParams.setMargins((int) offsetWidth, 0, (int) offsetWidth, 0);

			LinearLayout.LayoutParams firstAvatarParams = new LinearLayout.LayoutParams(avatarWidth, avatarWidth);
			firstAvatarParams.setMargins(0, 0, (int) offsetWidth, 0);

			LinearLayout.LayoutParams moreParams = new LinearLayout.LayoutParams(avatarWidth, avatarWidth);
			moreParams.setMargins((int) offsetWidth, 0, 0, 0);

			// The row is cleared before refilling, so a refresh does not duplicate avatars.
			mTopicUsersLayout.removeAllViews();
			for (int i = 0; i < users.size(); i++) {
				final UserDetailBean userBean = users.get(i);

				// Slots 0 to num1-2 get avatars. Slot num1-1 gets the count bubble with
				// data.total, and the loop then stops, so the row holds at most num1 views. In the
				// example that is 6 avatars plus the bubble. With users.size() of num1-1 or fewer,
				// no bubble appears.
				if (i < num1 - 1) {
					View avatarView = LayoutInflater.from(this).inflate(R.layout.item_user_avatar, null);

					ImageView ivAvatar = (ImageView) avatarView.findViewById(R.id.ivAvatar);
					Picasso.with(this).load(userBean.avatar).placeholder(R.drawable.default_hd_avatar).error(R.drawable.default_hd_avatar).resize(80, 80).centerCrop().into(ivAvatar);

					// 头像点击跳转到用户详情
					ivAvatar.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							UserInfoActivity_.intent(TopicInfoActivity.this).userId(userBean.user_id).start();
						}
					});

					// The first avatar has no left margin and the bubble no right margin, so the
					// outer edges sit on the 25-pixel layout margins.
					if (0 == i) {
						avatarView.setLayoutParams(firstAvatarParams);
					} else {
						avatarView.setLayoutParams(commonParams);
					}

					mTopicUsersLayout.addView(avatarView);
				} else {
					View moreView = LayoutInflater.from(this).inflate(R.layout.item_round_purple, null);
					TextView tvNumber = (TextView) moreView.findViewById(R.id.tvNumber);
					tvNumber.setText(data.total + "");
					moreView.setLayoutParams(moreParams);

					mTopicUsersLayout.addView(moreView);
					// 更多头像点击显示全部用户头像列表
					moreView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							JoinedTopicUserActivity_.intent(TopicInfoActivity.this).topic_id(topicId).start();
						}
					});

					break;
				}
			}
		}
	}

	@Override
	@UiThread
	public void objectCallBack(int requestType, Object object) {
		// Every reply dismisses the progress dialog, including replies whose request never showed
		// it.
		isloading = false;
		progressBar.dismiss();
		// Type 5 carries the topic and its feeds as a TopicInfoBean.
		if (5 == requestType) {
			// The swipe indicator is cleared only for page 1; both onRefresh and the post-success
			// event reset pageNum to 1 first.
			if (pageNum == 1)
				mSwipeLayout.setRefreshing(false);
			if (aniDrawable != null && aniDrawable.isRunning()) {
				aniDrawable.stop();
				mLoadingView.setVisibility(View.GONE);
			}
			if (object != null) {
				mSwipeLayout.setVisibility(View.VISIBLE);
				setTopicInfoData((TopicInfoBean) object);
			} else {
				// A null reply with rows already shown keeps those rows and shows no error.
				if (adapter.getCount() == 0) {
					mErrorView.setVisibility(View.VISIBLE);
				}
			}
			// isShown is false while the bar is hidden, so the slide-in plays once, on the first
			// type 5 reply.
			if (!topicBottomLayout.isShown()) {
				topicBottomLayout.setVisibility(View.VISIBLE);
				topicBottomLayout.startAnimation(showAnimation);
			}
		} else {
			// Type 22 carries the participant list. It does not touch the loader, which only type
			// 5 hides.
			if (22 == requestType) {
				if (object != null) {
					setTopicUserData((JoinTopicUserBean) object);
				}
			} else {
				// The like and unlike replies update diggItem and diggPosition, so later taps that
				// overwrite clickItem do not redirect the update.
				if (3 == requestType) {
					// 点赞成功
					if (object != null) {
						String string = object.toString();
						log.d(string);

						diggItem.actions.digg = true;
						diggItem.digg_count++;

						adapter.replaceFeedIfSame(diggPosition, diggItem);
						adapter.notifyDataSetChanged();
					}
				} else {
					if (4 == requestType) {
						// 取消赞成功
						if (object != null) {
							String string = object.toString();
							log.d(string);

							diggItem.actions.digg = false;
							diggItem.digg_count--;

							adapter.replaceFeedIfSame(diggPosition, diggItem);
							adapter.notifyDataSetChanged();
						}
					} else {
						// Type 6 removes clickItem, which was set when the delete dialog was
						// opened.
						if (6 == requestType) {
							if (object != null) {
								String string = object.toString();
								log.d(string);

								adapter.removeFeed(clickItem);
							}
						} else {
							// Follow and unfollow store the returned FollowBean on the tapped
							// feed's user and put the feed back at clickPosition. The local named
							// log shadows the logger inside these blocks.
							if (106 == requestType) {
								// 用户关注
								if (object != null) {
									showToastShort(getResources().getString(R.string.followed) + clickItem.user.nick);
									FollowBean log = (FollowBean) object;
									clickItem.user.follow = log;

									adapter.setFeedAt(clickItem, clickPosition);
								}
							} else {
								if (109 == requestType) {
									// 取消关注
									if (object != null) {
										showToastShort(getResources().getString(R.string.unattentioned) + clickItem.user.nick);
										FollowBean log = (FollowBean) object;
										clickItem.user.follow = log;

										adapter.setFeedAt(clickItem, clickPosition);
									}
								} else {
									// 订阅话题成功
									if (20 == requestType) {
										if (object != null) {
											showToastLong("已订阅");
										} else {
											sub_int = 0;
											tvBookTopic.setText("订阅");
										}
									} else {
										// 取消订阅成功
										if (202 == requestType) {
											if (object != null) {
												showToastLong("已取消订阅");
											} else {
												sub_int = 1;
												tvBookTopic.setText("已订阅");
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	@UiThread
	public void arrayCallBack(int requestType, List<? extends Object> bodys) {

	}

	private boolean needSendMine;

	private int checkSendMine(List<FeedBean> feeds) {
		// Returns the index of the first feed whose user_id equals the signed-in user's id, or -1
		// when none matches or the list is empty.
		int position = -1;
		int selectPosition = 0;
		for (FeedBean feed : feeds) {
			if (feed.user_id == userUtils.getUserId()) {
				position = selectPosition;
				break;
			}
			selectPosition++;
		}
		return position;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// A pull resets to page 1 and reloads both the feeds and the participants, without showing
		// the full-screen loader.
		pageNum = 1;
		getTopicInfo();
		getTopicUser();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to the screen redraws the rows from the adapter's current data.
		if (null != adapter) {
			adapter.notifyDataSetChanged();
		}
	}

	private boolean isReachBottom;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// isReachBottom is cleared whenever a scroll starts, and onScroll sets it again when the
		// last row is in view.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (isReachBottom) {
			}
		} else {
			isReachBottom = false;
		}
	}

	private int barScrollHeight;
	private int topBarHeight;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		/*************ActionBar控制************************/
		if (firstVisibleItem <= 1) {
			// ActionBar控制
			int dis = barScrollHeight - topBarHeight - (headerView.getBottom() - topBarHeight);
			float alpha = (float) dis / (barScrollHeight - topBarHeight) * 255f;
			if (alpha >= 255)
				alpha = 255;
			else if (alpha <= 0) {
				alpha = 0;
			}

			log.e("xs, alpha = " + alpha);
			topBar.getBackground().setAlpha((int) alpha);
			title.setAlpha(alpha / 255f);
			viewLine.getBackground().setAlpha((int) alpha);

			// 设置返回键的渐变

			float half = (barScrollHeight - topBarHeight) / 2 + topBarHeight;
			// Above the midpoint, the normal back icon fades from 255 at bottom 538 to 0 at 319,
			// since disBack reduces to 538 - bottom over 219.
			if (headerView.getBottom() > half) {
				id_left_btn.setImageResource(R.drawable.ic_back_n);

				float disBack = barScrollHeight - half - (headerView.getBottom() - half);
				float alphaBack = 255f - disBack / (barScrollHeight - half) * 255f;
				if (alphaBack < 0) {
					alphaBack = 0;
				}
				if (alphaBack > 255)
					alphaBack = 255;
				id_left_btn.setAlpha((int) alphaBack);
			} else if (headerView.getBottom() <= half && headerView.getBottom() > topBarHeight) {
				id_left_btn.setImageResource(R.drawable.ic_back_p);
				float disBack = barScrollHeight - half - (half - headerView.getBottom());
				float alphaBack = 255f - disBack / (barScrollHeight - half) * 255f;
				if (alphaBack < 0) {
					alphaBack = 0;
				}
				if (alphaBack > 255)
					alphaBack = 255;
				id_left_btn.setAlpha((int) alphaBack);
			} else {
				// Once the header bottom reaches the top bar, the pressed icon is shown fully
				// opaque.
				id_left_btn.setImageResource(R.drawable.ic_back_p);
				id_left_btn.setAlpha(255);
			}

		}

		// True when the last adapter row, header or feed, is on screen.
		if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
			isReachBottom = true;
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
		// 如果上一个界面成功发送话题，刷新
		if (PPEvent.CommonEvent.EVENT_POST_FEED_SUCCESS == event) {
			// 刷新
			mSwipeLayout.setRefreshing(true);
			// needSendMine makes the next feed reply expand the user's own feed and scroll to it.
			needSendMine = true;
			onRefresh();
		}
	}

	public void onEvent(PPEvent.ClickEvent event) {
		// Each case applies the change to the last tapped feed at clickPosition locally, without a
		// request. A null clickItem is ignored.
		switch (event) {
		case EVENT_DEL_DIGG:
			if (clickItem != null && adapter != null) {
				log.e("EVENT_DEL_DIGG 取消点赞");
				clickItem.actions.digg = false;
				clickItem.digg_count--;

				adapter.replaceFeedIfSame(clickPosition, clickItem);
			}
			break;
		case EVENT_DIGG:
			if (clickItem != null && adapter != null) {
				log.e("EVENT_DIGG 点赞");
				clickItem.actions.digg = true;
				clickItem.digg_count++;

				adapter.replaceFeedIfSame(clickPosition, clickItem);
			}
			break;
		case EVENT_COMMENT:
			if (clickItem != null && adapter != null) {
				clickItem.comment_count++;

				adapter.replaceFeedIfSame(clickPosition, clickItem);
			}
			break;

		default:
			break;
		}
	}

	/************************ 监听回调 ******************************/
	FeedBean clickItem;
	private int clickPosition;
	private FeedBean diggItem;
	private int diggPosition;

	@Override
	public void clickFeedAvatar(int position, FeedBean item) {
		UserInfoActivity_.intent(this).userId(item.user_id).start();
	}

	/**
	 * Reads clickItem, so callers must set it first, as the three click handlers below do.
	 */
	private void jumpToFeedInfo() {
		long feed_id = clickItem.feed_id;
		FeedInfoActivity_.intent(this).feedId(feed_id).start();
	}

	@Override
	public void clickFeedPhoto(int position, FeedBean item) {
		clickPosition = position;
		clickItem = item;
		jumpToFeedInfo();
	}

	public void clickFeedContent(int position, FeedBean item) {
		clickPosition = position;
		clickItem = item;
		jumpToFeedInfo();
	}

	public void clickMorePhoto(int position, FeedBean item) {

	}

	@Override
	public void clickDiggBtn(int position, FeedBean item) {
		clickPosition = position;
		clickItem = item;
		requestDiggFeed();
	}

	private void requestDiggFeed() {
		// Copied into separate fields so the like or unlike reply, handled as type 3 or 4, updates
		// this feed even if another tap changes clickItem meanwhile.
		diggItem = clickItem;
		diggPosition = clickPosition;
		long feed_id = clickItem.feed_id;
		feedBiz.likeFeed(feed_id);
	}

	@Override
	public void clickDelDiggBtn(int position, FeedBean item) {
		clickPosition = position;
		clickItem = item;
		requestDelDiggFeed();
	}

	private void requestDelDiggFeed() {
		diggItem = clickItem;
		diggPosition = clickPosition;
		long feed_id = clickItem.feed_id;
		feedBiz.unlikeFeed(feed_id);
	}

	@Override
	public void clickCommentBtn(int position, FeedBean item) {
		clickPosition = position;
		clickItem = item;
		jumpToFeedInfo();
	}

	/*************************** 分享相关操作 *******************************/
	@Override
	public void clickShareBtn(int position, FeedBean item) {
		clickPosition = position;
		clickItem = item;
		showSharePopWindow();
	}

	SharePopWindow popWindow;

	private void showSharePopWindow() {
		popWindow.showAtLocation(this.findViewById(R.id.rootLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	// 为弹出窗口实现监听类
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The popup is closed before any share target runs. The feed shared is the one
			// clickShareBtn stored.
			popWindow.dismiss();
			AttachesBean shareBean = null;
			String address = "";
			if (clickItem.attaches != null && !clickItem.attaches.isEmpty()) {
				// The first attachment is used as the share image. The location is only read when
				// attaches is non-empty, and an empty country plus city falls back to the place
				// name.
				shareBean = clickItem.attaches.get(0);
				LocationBean location = clickItem.location;
				if (location != null) {
					address = (location.country == null ? "" : location.country)
							+ (location.city == null ? "" : location.city);
					if (TextUtils.isEmpty(address)) {
						address = location.name;
					}
				}
			}
			// The title joins the look string, the nickname, the in string, the address and the
			// suffix. The address stays empty when the feed has no attachments.
			String sharerName = clickItem.user.nick;
			String shareTitle = getResources().getString(R.string.look) + sharerName + getResources().getString(R.string.in) + address
					+ getResources().getString(R.string.one_s_paipai);
			String shareContent = clickItem.content;
			// The share link identifies the feed by the author's user_id and the feed_id, both
			// appended as query parameters.
			String shareUrl = "http://203.0.113.10/app/share?" + "user_id=" + clickItem.user_id + "&feed_id=" + clickItem.feed_id;
			switch (v.getId()) {
			case R.id.shareWeiXinBtn:
				shareUtils.shareWeChatContent(shareTitle, shareContent, shareUrl, shareBean);
				break;
			case R.id.sharePyqBtn:
				shareUtils.shareByWeChatPy(shareTitle, shareUrl, shareBean);
				break;
			case R.id.shareWeiBoBtn:
				WeiboShareActivity_.intent(TopicInfoActivity.this).shareTitle(shareTitle).shareUrl(shareUrl).shareBean(shareBean).start();
				break;
			case R.id.shareCopyBtn:
				MyUtils.copyToClipBoard(TopicInfoActivity.this, shareUrl);
				showToastShort(R.string.has_copyed);
				break;
			default:
				break;
			}

		}
	};

	/********************** 关注、删除 ***********************/
	@Override
	public void clickDeleteBtn(int position, FeedBean item) {
		clickItem = item;
		clickPosition = position;
		deleteFeedItem();
	}

	private void deleteFeedItem() {
		// Confirming shows the progress dialog and sends getFeedStatus for clickItem. Cancelling
		// only closes the dialog.
		final DialogTips dialog = new DialogTips(this, getResources().getString(R.string.hint), getResources().getString(R.string.sure_to_delete_information), getResources()
				.getString(R.string.sure), true, true);
		dialog.SetOnCancelListener(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.SetOnSuccessListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				progressBar.show();
				long feed_id = clickItem.feed_id;
				feedBiz.getFeedStatus(feed_id);
			}
		});
		dialog.show();
	}

	public void clickTopicBtn(int position, TopicsBean topicBean) {

	}

	@Override
	public void clickFollowBtn(int position, FeedBean item) {
		clickItem = item;
		clickPosition = position;
		FollowBean followBean = clickItem.user.follow;
		// The choice depends only on following: 0 calls followTheUser and 1 calls unFollowTheUser,
		// whatever follower is. Any other value does nothing.
		if (followBean.following == 0 && followBean.follower == 0) {
			// 0 0 -- 加关注
			followTheUser();
		} else if (followBean.following == 1 && followBean.follower == 0) {
			// 1 0 -- 取关
			unFollowTheUser();
		} else if (followBean.following == 1 && followBean.follower == 1) {
			// 1 1 -- 取关
			unFollowTheUser();
		} else if (followBean.following == 0 && followBean.follower == 1) {
			// 0 1 -- 加关注
			followTheUser();
		}
	}

	@Override
	public void shareWeibo(int position, FeedBean item) {
		clickPosition = position;
		clickItem = item;
		quickShareType(1);
	}

	@Override
	public void shareWeChat(int position, FeedBean item) {
		clickPosition = position;
		clickItem = item;
		quickShareType(3);
	}

	@Override
	public void sharepengYou(int position, FeedBean item) {
		clickPosition = position;
		clickItem = item;
		quickShareType(2);
	}

	/**
	 * Share target codes passed to quickShareType by shareWeibo, sharepengYou and shareWeChat.
	 */
	private static final int TYPE_SHARE_WEIBO = 1;
	private static final int TYPE_SHARE_PENGYOU = 2;
	private static final int TYPE_SHARE_WECHAT = 3;

	/** 快速分享 */
	private void quickShareType(int shareType) {
		// Builds the same title, content and link as the popup listener. A code outside 1 to 3
		// matches no case and shares nothing.
		AttachesBean shareBean = null;
		String address = "";
		if (clickItem.attaches != null && !clickItem.attaches.isEmpty()) {
			shareBean = clickItem.attaches.get(0);
			LocationBean location = clickItem.location;
			if (location != null) {
				address = (location.country == null ? "" : location.country)
						+ (location.city == null ? "" : location.city);
				if (TextUtils.isEmpty(address)) {
					address = location.name;
				}
			}
		}
		String sharerName = clickItem.user.nick;
		String shareTitle = getResources().getString(R.string.look) + sharerName + getResources().getString(R.string.in) + address + getResources().getString(R.string.one_s_paipai);
		String shareContent = clickItem.content;
		String shareUrl = "http://203.0.113.10/app/share?" + "user_id=" + clickItem.user_id + "&feed_id=" + clickItem.feed_id;
		switch (shareType) {
		case TYPE_SHARE_WEIBO:
			WeiboShareActivity_.intent(this).shareTitle(shareTitle).shareUrl(shareUrl).shareBean(shareBean).start();
			break;
		case TYPE_SHARE_PENGYOU:
			shareUtils.shareByWeChatPy(shareTitle, shareUrl, shareBean);
			break;
		case TYPE_SHARE_WECHAT:
			shareUtils.shareWeChatContent(shareTitle, shareContent, shareUrl, shareBean);
			break;
		}
	}

	private void followTheUser() {
		// The progress dialog is dismissed by whichever reply next reaches objectCallBack.
		progressBar.show();
		// 加关注
		mineBiz.loadUserDetail(clickItem.user.user_id);
	}

	private void unFollowTheUser() {
		progressBar.show();
		// 取关
		mineBiz.loadUserGallery(clickItem.user.user_id);
	}

	@Override
	protected void onDestroy() {
		// Clears the extra set by btnTopicJoin before the base teardown.
		PPApplication.getInstance().removeExtra("joinedTopic");
		super.onDestroy();
	}

}
