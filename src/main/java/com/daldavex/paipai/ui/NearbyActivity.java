/*
 * Shows a paged list of feeds near the user and lets the user like, delete, share, follow and open
 * them. afterViews registers this activity with the adapter, both API helpers and the location
 * helper, then loadFeedList resets to page 1 and either requests it with cached coordinates or
 * starts locating, with locationResult sending the request. Pages return through arrayCallBack,
 * which replaces or appends items and decides whether more exist; scrolling to the bottom asks for
 * the next page with the same coordinates. Item taps record an item and position before sending a
 * request, and objectCallBack applies each response, by code, to the item recorded last.
 */
package com.daldavex.paipai.ui;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.FeedTagListAdapter;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.biz.FeedRepository;
import com.daldavex.paipai.biz.UserApi;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.manager.LocationHelper;
import com.daldavex.paipai.models.AttachesBean;
import com.daldavex.paipai.models.FeedBean;
import com.daldavex.paipai.models.FollowBean;
import com.daldavex.paipai.models.LocationBean;
import com.daldavex.paipai.models.TopicsBean;
import com.daldavex.paipai.utils.MyUtils;
import com.daldavex.paipai.utils.ShareUtils;
import com.daldavex.paipai.utils.UserUtils;
import com.daldavex.paipai.views.SharePopWindow;
import com.daldavex.paipai.views.dialog.DialogTips;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近页面
 */
public class NearbyActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        AbsListView.OnScrollListener, FeedTagListAdapter.FeedActionListener, BaseCallbacks.ArrayCallback, BaseCallbacks
        .ObjectCallback, LocationHelper.LocationCallback {

    /**
     * 控件
     */
    TextView title;
    /**
     * The view fields are read from afterViews onward, so they must be bound before it runs.
     */
    ImageView id_left_btn;
    SwipeRefreshLayout mSwipeLayout;
    ListView mListView;
    ImageView mLoadingView;
    View mErrorView;
    View mEmptyView;

    FeedTagListAdapter adapter;

    /**
     * feedBiz and mineBiz report back through arrayCallBack and objectCallBack once afterViews has
     * registered this activity with them.
     */
    FeedRepository feedBiz;
    UserApi mineBiz;
    ShareUtils shareUtils;
    UserUtils userUtils;

    LocationHelper mLocationManager;

    SharePopWindow popWindow;

    /**
     * 上拉刷新底部view
     */
    private View footerView;
    private TextView loadStatus;
    /**
     * 1-based page index: set to 1 on reload and refresh, raised on scroll to the bottom, and
     * stepped back in arrayCallBack when a later page returns null.
     */
    private int pageNum;

    /**
     * 当前页是否还有更多内容
     */
    private boolean isHasMore = true;

    /**
     * Frame animation taken from mLoadingView's drawable; it runs while the first page loads and
     * is stopped by arrayCallBack or by a failed location with no cached position.
     */
    private AnimationDrawable aniDrawable;

    /**
     * 当页列表当前点击的item,用来标识列表的刷新
     */
    private int clickPosition;
    FeedBean clickItem;

    /**
     * 点击订阅按钮时的item及其位置
     */
    private int clickPos;
    /**
     * Kept apart from clickItem, so a follow tap does not replace the item that like, delete and
     * share responses use.
     */
    private FeedBean clickedItem;

    /**
     * Coordinates for every page request; -1 in either one means no position is cached.
     */
    private double lat;
    private double lng;

    // 分享popwindow上的点击事件
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        // Relies on clickShareBtn having set clickItem before the panel was shown.
        public void onClick(View v) {
            popWindow.dismiss();

            // Only the first attachment is shared. The location text is built only when attaches
            // is non-empty.
            AttachesBean shareAtt = null;
            String location = "";
            if (clickItem.attaches != null && !clickItem.attaches.isEmpty()) {
                shareAtt = clickItem.attaches.get(0);

                LocationBean lbean = clickItem.location;
                if (lbean != null) {
                    // Null parts count as empty: country "A" with city null gives "A"; only when
                    // both are missing or empty is the place name used.
                    location = (lbean.country == null ? "" : lbean.country) + (lbean.city == null ? "" : lbean.city);
                    if (TextUtils.isEmpty(location)) {
                        location = lbean.name;
                    }
                }
            }

            // Built from four string resources around the poster's nick and the location text,
            // which stays empty when the feed has no attachments.
            String shareTitle = getResources().getString(R.string.look) + clickItem.user.nick + getResources()
                    .getString(R.string.in) + location + getResources().getString(R.string.one_s_paipai);
            String shareUrl = "http://203.0.113.10/app/share?user_id=" + clickItem.user_id + "&feed_id=" + clickItem
                    .feed_id;
            // Only the WeChat friend share includes the feed text; the copy button puts just the
            // share URL on the clipboard and shows a toast.
            switch (v.getId()) {
                case R.id.shareWeiXinBtn:
                    shareUtils.shareWeChatContent(shareTitle, clickItem.content, shareUrl, shareAtt);
                    break;
                case R.id.sharePyqBtn:
                    shareUtils.shareByWeChatPy(shareTitle, shareUrl, shareAtt);
                    break;
                case R.id.shareWeiBoBtn:
                    WeiboShareActivity_.intent(NearbyActivity.this).shareTitle(shareTitle).shareUrl(shareUrl)
                            .shareBean(shareAtt).start();
                    break;
                case R.id.shareCopyBtn:
                    MyUtils.copyToClipBoard(NearbyActivity.this, shareUrl);
                    showToastShort(R.string.has_copyed);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Wiring must finish before loadFeedList, since its responses arrive through the callbacks
     * registered here.
     */
    void afterViews() {
        adapter.setListener(this);

        // 拖动刷新的点击事件
        mSwipeLayout.setOnRefreshListener(this);
        // 设置下拉刷新按钮的颜色
        mSwipeLayout.setColorSchemeResources(R.color.purple, R.color.yellow, R.color.blue, R.color.orange);

        title.setText(R.string.nearby);
        id_left_btn.setImageResource(R.drawable.ic_back);

        mLocationManager.setListener(this);
        // Assumes mLoadingView's drawable is an AnimationDrawable; the cast would fail otherwise.
        aniDrawable = (AnimationDrawable) mLoadingView.getDrawable();
        feedBiz.setArrayCallback(this);
        feedBiz.setObjectCallback(this);
        mineBiz.setTagCallback(this);
        // The panel routes its button clicks to itemsOnClick.
        popWindow = new SharePopWindow(this, itemsOnClick);
        loadFeedList();
    }

    /**
     * 初始化列表上拉刷新的footerview
     */
    private void addFootViews() {
        // Footer shows either the loading text or the no-more-data text; it is added hidden and
        // made visible by arrayCallBack or onScrollStateChanged.
        footerView = LayoutInflater.from(this).inflate(R.layout.view_load_more, null);
        loadStatus = (TextView) footerView.findViewById(R.id.tvLoadStatus);
        mListView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        // The adapter and scroll listener are attached only here, on the first non-empty page, so
        // onScrollStateChanged never runs before footerView and loadStatus exist.
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(this);
    }

    void id_left_btn() {
        finish();
    }

    void mErrorView() {
        loadFeedList();
    }

    /**
     * 配置加载数据
     */
    private void loadFeedList() {
        // Full reload: hides the list and the error and empty views, clears the items and shows
        // the loading animation until arrayCallBack answers.
        isHasMore = true;
        mErrorView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mSwipeLayout.setVisibility(View.GONE);

        adapter.setItems(null);
        mListView.setSelection(0);

        if (aniDrawable != null && !aniDrawable.isRunning()) {
            aniDrawable.start();
        }

        pageNum = 1;
        lat = userUtils.getLat();
        lng = userUtils.getLng();

        // Without cached coordinates locating starts, and locationResult requests the page once a
        // result comes in.
        if (lat == -1 || lng == -1) {
            mLocationManager.startLocating();
        } else {
            feedBiz.loadNearbyFeedsByRadius(lat, lng, pageNum);
        }
    }

    @Override
    public void arrayCallBack(final int code, List<? extends Object> array) {
        mSwipeLayout.setRefreshing(false);
        // 32：附近列表的接口响应
        if (32 == code) {
            // pageNum tells a first-page reply, which ends the pull refresh, from a later page,
            // which hides the loading footer.
            if (pageNum == 1) {
                mSwipeLayout.setRefreshing(false);
            } else {
                footerView.setVisibility(View.GONE);
            }
            if (aniDrawable != null && aniDrawable.isRunning()) {
                aniDrawable.stop();
                mLoadingView.setVisibility(View.GONE);
            }

            if (array != null) {
                mSwipeLayout.setVisibility(View.VISIBLE);
                // The footer is added once, on the first non-empty page; if page 1 is empty it
                // never exists, hence the null check below.
                if (array.size() > 0 && mListView.getFooterViewsCount() == 0) {
                    addFootViews();
                }
                // A page under 20 items is taken as the last: page 3 with 7 items shows
                // no_more_data and stops further scroll loads. A full page of 20 keeps isHasMore
                // true, and an empty next page then ends paging.
                if (array.size() < 20) {
                    if (footerView != null) {
                        footerView.setVisibility(View.VISIBLE);
                        loadStatus.setText(R.string.no_more_data);
                    }
                    isHasMore = false;
                }

                // Page 1 replaces the items and jumps to the top, or shows the empty view when
                // nothing came back; later pages are appended.
                if (pageNum == 1) {
                    if (array.size() == 0) {
                        mListView.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        mListView.setVisibility(View.VISIBLE);

                        adapter.setItems((List<FeedBean>) array);
                        mListView.setSelection(0);
                    }
                } else {
                    adapter.appendItems((List<FeedBean>) array);
                }
            } else {
                // On a null page the index goes back, so the next scroll to the bottom asks for
                // the same page again; the error view appears only when nothing is shown yet.
                if (pageNum > 1) {
                    pageNum--;
                }
                if (adapter.getCount() == 0) {
                    mErrorView.setVisibility(View.VISIBLE);
                }
                log.e("arraylist is null");
            }
        }
    }

    @Override
    public void objectCallBack(final int API, Object obj) {
        // The progress bar is dismissed on every response, including codes handled by none of the
        // branches below.
        progressBar.dismiss();
        /**
         * 3：点赞的接口响应
         */
        if (3 == API) {
            if (obj != null) {
                String responseObj = obj.toString();
                log.d(responseObj);
                // The like count is changed locally instead of reloading; the row is redrawn at
                // clickPosition, set by clickDiggBtn.
                clickItem.actions.digg = true;
                clickItem.digg_count += 1;
                adapter.updateItem(clickPosition, clickItem);
            }
        }

        /**
         * 4：取消点赞的接口响应
         */
        else if (4 == API) {
            if (obj != null) {
                String responseObj = obj.toString();
                log.d(responseObj);
                clickItem.actions.digg = false;
                clickItem.digg_count -= 1;
                adapter.updateItem(clickPosition, clickItem);
            }
        }

        /**
         * 6：删屁屁接口的接口响应
         */
        else if (6 == API) {
            if (obj != null) {
                String responseObj = obj.toString();
                log.d(responseObj);
                // Removes the item confirmed in deleteFeedItem.
                adapter.removeItem(clickItem);
            }
        }

        /**
         * 106：订阅用户
         */
        else if (106 == API) {
            if (obj != null) {
                showToastShort(getResources().getString(R.string.followed) + clickedItem.user.nick);
                // The FollowBean in the response replaces the user's follow state, so the next tap
                // on the same user picks the opposite action in clickFollowBtn.
                FollowBean followBean = (FollowBean) obj;
                clickedItem.user.follow = followBean;
                adapter.updateFollowState(clickedItem, clickPos);
            }
        }

        /**
         * 109：取消订阅用户
         */
        else if (109 == API) {
            if (obj != null) {
                showToastShort(getResources().getString(R.string.unattentioned) + clickedItem.user.nick);
                FollowBean followBean = (FollowBean) obj;
                clickedItem.user.follow = followBean;
                adapter.updateFollowState(clickedItem, clickPos);
            }
        }
    }

    @Override
    public void locationResult(AMapLocation amapLocation) {
        // Uses the current pageNum, which loadFeedList or onRefresh set to 1 before locating
        // began.
        if (amapLocation != null) {
            lat = amapLocation.getLatitude();
            lng = amapLocation.getLongitude();
            feedBiz.loadNearbyFeedsByRadius(lat, lng, pageNum);
            mLocationManager.stopLocating();
        } else {
            log.e("\u5b9a\u4f4d\u5931\u8d25");
            // Fallback: the locator is released and the cached coordinates are tried instead.
            mLocationManager.release();
            lat = userUtils.getLat();
            lng = userUtils.getLng();

            // With no cached position either, the loading animation stops and a toast asks about
            // permission; no page request is sent.
            if (lat == -1 || lng == -1) {
                if (aniDrawable != null && aniDrawable.isRunning()) {
                    aniDrawable.stop();
                    mLoadingView.setVisibility(View.GONE);
                }
                mLocationManager.stopLocating();
                showToastShort(R.string.locatio_failed_check_permission);
            } else {
                feedBiz.loadNearbyFeedsByRadius(lat, lng, pageNum);
                mLocationManager.stopLocating();
            }
        }
    }

    /**
     * 前后列表滑动回调
     *
     * @param absListView
     * @param i
     * @param i1
     * @param i2
     */
    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
    }

    /**
     * 列表滚动的状态回调
     *
     * @param absListView
     * @param scrollState
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Only when scrolling stops is the bottom checked.
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // 当不滚动时
                // 判断滚动到底部
                if (mListView.getLastVisiblePosition() == (mListView.getCount() - 1) && isHasMore) {
                    footerView.setVisibility(View.VISIBLE);
                    loadStatus.setText(R.string.loading);

                    // isHasMore stays true until arrayCallBack gets a short page, so the same
                    // bottom can trigger several requests.
                    pageNum++;
                    feedBiz.loadNearbyFeedsByRadius(lat, lng, pageNum);
                }
        }
    }

    /**
     * 事件订阅
     */
    @Override
    protected void registerEvent() {
        eventBus.register(this);
    }

    /**
     * 取消事件订阅
     */
    @Override
    protected void unRegisterEvent() {
        eventBus.unregister(this);
    }

    public void onEvent(PPEvent.CommonEvent event) {
        switch (event) {
            case EVENT_POST_FEED_SUCCESS:
                // 当发送成功时，重新定位并且刷新当前列表
                pageNum = 1;
                mSwipeLayout.setRefreshing(true);
                // A new post reloads from page 1, with the pull-refresh spinner on until
                // arrayCallBack turns it off.
                loadFeedList();
                mListView.setSelection(0);
                // After the immediate jump to the top, a smooth scroll to the top is posted 200 ms
                // later.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListView.smoothScrollToPosition(0);
                    }
                }, 200);
                break;

            default:
                log.e("\u672a\u6ce8\u518c\u8be5\u4e8b\u4ef6");
                break;
        }
    }

    /**
     * 点击用户头像回调
     *
     * @param position
     * @param bean
     */
    @Override
    public void clickFeedAvatar(int position, FeedBean bean) {
        // Each item callback stores the position and item first, because the request that follows
        // and its response in objectCallBack read them.
        clickPosition = position;
        clickItem = bean;
        jumpToUserInfo();
    }

    /**
     * 点击feed封面图片回调
     *
     * @param position
     * @param bean
     */
    @Override
    public void clickFeedPhoto(int position, FeedBean bean) {
        clickPosition = position;
        clickItem = bean;
        jumpToFeedInfo();
    }

    /**
     * 点击feed文字回调
     *
     * @param position
     * @param bean
     */
    @Override
    public void clickFeedContent(int position, FeedBean bean) {
        clickPosition = position;
        clickItem = bean;
        jumpToFeedInfo();
    }

    /**
     * 点击多张图片回调
     *
     * @param position
     * @param bean
     */
    @Override
    public void clickMorePhoto(int position, FeedBean bean) {
        clickPosition = position;
        clickItem = bean;
        browserPhotos();
    }

    /**
     * 点击点赞按钮
     *
     * @param position
     * @param bean
     */
    @Override
    public void clickDiggBtn(int position, FeedBean bean) {
        clickPosition = position;
        clickItem = bean;
        requestDiggFeed();
    }

    /**
     * 点击取消按钮
     *
     * @param position
     * @param bean
     */
    @Override
    public void clickDelDiggBtn(int position, FeedBean bean) {
        clickPosition = position;
        clickItem = bean;
        requestDelDiggFeed();
    }

    /**
     * 点击评论按钮
     *
     * @param position
     * @param bean
     */
    @Override
    public void clickCommentBtn(int position, FeedBean bean) {
        clickPosition = position;
        clickItem = bean;
        jumpToFeedInfo();
    }

    /**
     * 点击分享按钮
     *
     */
    @Override
    public void clickShareBtn(int position, FeedBean bean) {
        clickPosition = position;
        clickItem = bean;
        showSharePopWindow();
    }

    /**
     * 点击删屁屁按钮
     */
    @Override
    public void clickDeleteBtn(int position, FeedBean bean) {
        clickPosition = position;
        clickItem = bean;
        deleteFeedItem();
    }

    /**
     * 点击标签回调
     *
     * @param position 点击的feed的position
     */
    @Override
    public void clickTopicBtn(int position, TopicsBean bean) {
        // A topic tap only opens that topic; the position is not used.
        jumpToTopicInfo(bean);
    }

    /**
     * 点击订阅按钮回调
     *
     * @param position 点击的feed的position
     * @param bean     点击的feed
     */
    @Override
    public void clickFollowBtn(int position, FeedBean bean) {
        clickedItem = bean;
        clickPos = position;

        // user.follow must be non-null here.
        FollowBean followBean = clickedItem.user.follow;

        // Only following decides: 0 follows and 1 unfollows, whatever follower holds; any other
        // value leaves the tap without effect.
        if (followBean.following == 0 && followBean.follower == 0) {
            followTheUser();
        } else if (followBean.following == 1 && followBean.follower == 0) {
            unFollowTheUser();
        } else if (followBean.following == 1 && followBean.follower == 1) {
            unFollowTheUser();
        } else if (followBean.following == 0 && followBean.follower == 1) {
            followTheUser();
        }
    }

    /**
     * 跳转到user信息
     */
    private void jumpToUserInfo() {
        String nick = clickItem.user.nick;
        long userId = clickItem.user_id;
        // Only the user id is passed to the user page.
        UserInfoActivity_.intent(this).userId(userId).start();
    }

    /**
     * 跳转到轨迹详情
     */
    private void jumpToFeedInfo() {
        String avatar = clickItem.user.avatar;
        long feedId = clickItem.feed_id;
        FeedInfoActivity_.intent(this).feedId(feedId).start();
    }

    /**
     * 打开多张feed图片的预览
     */
    private void browserPhotos() {
        List<AttachesBean> attaches = clickItem.attaches;
        // Collects every attachment's save_path in order and opens the browser at the first; with
        // no attachments nothing happens.
        if (attaches != null && attaches.size() > 0) {
            ArrayList<String> photos = new ArrayList<String>();
            for (AttachesBean bean : attaches) {
                photos.add(bean.save_path);
            }
            ImageBrowserActivity_.intent(this).mPhotos(photos).mPosition(0).start();
            overridePendingTransition(R.anim.zoom_enter, 0);
        }
    }

    /**
     * 请求点赞一个feed的接口
     */
    private void requestDiggFeed() {
        long feedId = clickItem.feed_id;
        feedBiz.likeFeed(feedId);
    }

    /**
     * 取消点赞一个feed的接口
     */
    private void requestDelDiggFeed() {
        long feedId = clickItem.feed_id;
        feedBiz.unlikeFeed(feedId);
    }

    /**
     * 点击分享按钮预览分享面板
     */
    private void showSharePopWindow() {
        // The panel is anchored at the bottom center of the rootLayout view.
        popWindow.showAtLocation((View) findViewById(R.id.rootLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 点击标签，打开标签列表
     *
     * @param bean
     */
    private void jumpToTopicInfo(TopicsBean bean) {
        long topicId = bean.topic_id;
        TopicInfoActivity_.intent(this).topicId(topicId).start();
    }

    /**
     * 删除一个feed item
     */
    private void deleteFeedItem() {
        // Nothing is sent until the user confirms; cancel only closes the dialog.
        final DialogTips dialog = new DialogTips(NearbyActivity.this, getResources().getString(R.string.hint),
                getResources().getString(R.string.sure_to_delete_information), getResources().getString(R.string.sure),
                true, true);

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
                // The progress bar shown here is dismissed in objectCallBack, where a non-null
                // reply to code 6 removes clickItem from the list.
                progressBar.show();
                long feedId = clickItem.feed_id;
                feedBiz.getFeedStatus(feedId);
            }
        });
        dialog.show();
    }

    /**
     * 订阅用户
     */
    private void followTheUser() {
        // The request goes out for clickedItem's user; objectCallBack dismisses the progress bar
        // when a reply arrives.
        progressBar.show();
        mineBiz.loadUserDetail(clickedItem.user.user_id);
    }

    /**
     * 取消订阅用户
     */
    private void unFollowTheUser() {
        // Same flow as followTheUser, using mineBiz.loadUserGallery for clickedItem's user.
        progressBar.show();
        mineBiz.loadUserGallery(clickedItem.user.user_id);
    }

    /**
     * 列表刷新回调
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        isHasMore = true;
        // With an empty list the full reload path is taken; otherwise the current items stay on
        // screen until page 1 comes back and arrayCallBack replaces them.
        if (adapter.getCount() == 0) {
            loadFeedList();
        } else {
            mLoadingView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            mErrorView.setVisibility(View.GONE);
            lat = userUtils.getLat();
            lng = userUtils.getLng();

            // Same position rule as loadFeedList: -1 starts locating, else page 1 is requested at
            // once.
            if (lat == -1 || lng == -1) {
                mLocationManager.startLocating();
            } else {
                feedBiz.loadNearbyFeedsByRadius(lat, lng, pageNum);
            }
        }
    }
}
