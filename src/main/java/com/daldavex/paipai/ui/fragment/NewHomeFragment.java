/*
 * Runs the home feed screen. It shows a paged list of feed items, with a banner carousel and a
 * three-slot topic strip added as list headers, plus pull-to-refresh, load-more on scroll and
 * per-item actions. onActivityCreated calls loadFeedList, which asks feedBiz for page 1,
 * recommended tags and subscriptions; afterViews registers this fragment as feedBiz's array and
 * object callback, and arrayCallBack and objectCallBack sort the replies by integer flag. Adapter
 * click callbacks store clickPosition and clickItem before calling a helper that navigates, likes,
 * deletes or shares, and event-bus events reload the list or adjust counts. A background thread
 * posts banner positions to viewHandler every five seconds, sharing the what and isContinue fields
 * with the UI thread.
 */
package com.daldavex.paipai.ui.fragment;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.daldavex.paipai.R;
import com.daldavex.paipai.biz.FeedRepository;
import com.daldavex.paipai.biz.UserApi;
import com.daldavex.paipai.adapter.BannerAdapter;
import com.daldavex.paipai.adapter.FeedListAdapter;
import com.daldavex.paipai.apis.AppApi;
import com.daldavex.paipai.apis.handler.ErrorHandler;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.base.BaseFragment;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.models.AttachesBean;
import com.daldavex.paipai.models.BannerBean;
import com.daldavex.paipai.models.FeedBean;
import com.daldavex.paipai.models.LocationBean;
import com.daldavex.paipai.models.NewCountryBean;
import com.daldavex.paipai.models.TopicBannerBean;
import com.daldavex.paipai.models.TopicsBean;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.ui.FeedInfoActivity_;
import com.daldavex.paipai.ui.ImageBrowserActivity_;
import com.daldavex.paipai.ui.TopicInfoActivity_;
import com.daldavex.paipai.ui.TopicListActivity_;
import com.daldavex.paipai.ui.UserInfoActivity_;
import com.daldavex.paipai.ui.WeiboShareActivity_;
import com.daldavex.paipai.utils.MyUtils;
import com.daldavex.paipai.utils.ShareUtils;
import com.daldavex.paipai.utils.UserUtils;
import com.daldavex.paipai.views.SharePopWindow;
import com.daldavex.paipai.views.dialog.DialogTips;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressWarnings({"ConstantConditions", "SdCardPath", "deprecation"})
public class NewHomeFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, FeedListAdapter.FeedActionListener,
        BaseCallbacks.ArrayCallback, BaseCallbacks.ObjectCallback {

    // Set to false in onPause and back to true in onResume.
    private boolean isCurrentActive = true;
    // The three share constants select the branch taken in quickShareType.
    private static final int TYPE_SHARE_WEIBO = 1;
    private static final int TYPE_SHARE_PENGYOU = 2;
    private static final int TYPE_SHARE_WECHAT = 3;

    // Auto-scroll is started only while this flag is true and no thread exists yet.
    private boolean isAutoScroll = true;
    // Created at most once, in initBannerViewPager, and interrupted in onDestroy.
    private Thread autoScrollThread;
    // Atomic because the auto-scroll thread advances it while onPageSelected on the UI thread
    // overwrites it after a swipe.
    AtomicInteger what = new AtomicInteger(0);    // 当前banner的位置
    // Cleared while a finger is on the banner pager. The auto-scroll loop posts nothing while it
    // is false.
    boolean isContinue = true;

    /**
     * headerView
     */
    private UserDetailBean userDetails;
    // Assigned only from flag 21 results. whatOption wraps the banner position by its size.
    private List<BannerBean> bannerDatas;
    private BannerAdapter bannerAdapter;
    // One dot per banner, rebuilt by initBannerIndicatLayout and recoloured by onPageSelected.
    private List<ImageView> indicatImages;
    private View bannerView;
    private LinearLayout mIndicatorLayout;
    ViewPager mViewPager;

    // headerView 的 topicBanner
    private View topicBannerView;
    // The three name and image views fill tvTopicNames and ivTopicImages, so slot i of both arrays
    // is the same topic.
    private TextView tvMore, tvTopicName1, tvTopicName2, tvTopicName3;
    private LinearLayout topicsLayout;
    private ImageView ivTopicImage1, ivTopicImage2, ivTopicImage3;
    private TextView[] tvTopicNames;
    private ImageView[] ivTopicImages;
    // Side length in pixels of each square topic image, equal to the topic strip's height.
    private int imageSize;

    // Page number of the feed request, starting at 1. Scrolling to the bottom raises it, and a
    // failed page request lowers it again.
    private int pageNum;
    // footView
    private View footerView;
    // Footer text that switches between loading and no-more-data.
    private TextView loadStatus;

    View mErrorView;
    ListView mListView;
    SwipeRefreshLayout mSwipeLayout;
    View mEmptyView;
    ImageView mLoadingView;

    // Rows are shown only after addFootViews attaches this adapter, which happens on the first
    // non-empty page.
    FeedListAdapter adapter;
    ShareUtils shareUtils;
    UserUtils userUtils;
    FeedRepository feedBiz;
    UserApi mineBiz;

    ErrorHandler errorHandler;
    AppApi baseApi;

    // 发布feed成功后重新加载时，需要定位到当前登录用户的feed
    boolean needSendMine;

    // 当前点击的是那一个item
    private int clickPosition;
    // Written by each click callback just before its helper runs. The helpers, itemsOnClick and
    // the event handlers all read it.
    FeedBean clickItem;
    // Copies of the clicked item and position taken when a like or unlike request starts, so
    // objectCallBack updates that item.
    private FeedBean diggItem;
    private int diggPosition;

    private AnimationDrawable aniDrawable;

    private String tokenStr;

    SharePopWindow popWindow;

    // Cleared when a page returns fewer than 20 items. loadFeedList and onRefresh set it back to
    // true.
    private boolean isHasMore = true;  //当前是否还有更多

    // Wires the adapter listener, the error handler, both list headers and the callbacks. The feed
    // replies reach this fragment only after this registration. The cast requires the loading
    // view's drawable to be an AnimationDrawable.
    void afterViews() {
        adapter.setListener(this);
        mListView.setSelector(R.color.transparent);
        baseApi.setErrorHandler(errorHandler);
        initBannerView();
        mineBiz.setTagCallback(this);
        feedBiz.setArrayCallback(this);
        feedBiz.setObjectCallback(this);
        popWindow = new SharePopWindow(getActivity()
                , itemsOnClick);
        userDetails = userUtils.getUserDetails();
        aniDrawable = (AnimationDrawable) mLoadingView.getDrawable();
    }

    // Inflates the banner header and the topic header and adds them to the list in that order.
    // initBannerViewPager relies on that order when it checks the header count.
    private void initBannerView() {
        bannerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.include_events_banner, null);
        mIndicatorLayout = (LinearLayout) bannerView
                .findViewById(R.id.mIndicator);
        mViewPager = (ViewPager) bannerView.findViewById(R.id.mBanner);
        // Banner height is 12/25 of the screen width. For example, 1080 px wide gives 12960 / 25 =
        // 518 px after integer division.
        mViewPager.getLayoutParams().height = (getActivity()
                .getResources().getDisplayMetrics().widthPixels * 12 / 25);

        // 热门话题视图与监听初始化
        topicBannerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.include_topic_banner, null);
        topicsLayout = (LinearLayout) topicBannerView
                .findViewById(R.id.topicsLayout);
        tvMore = (TextView) topicBannerView.findViewById(R.id.tvMore);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicListActivity_.intent(baseActivity).start();
            }
        });
        Resources resources = getActivity().getResources();
        // Three square images share the width with four gaps of view_25. For example, a width of
        // 1080 with a 50 px gap gives (1080 - 200) / 3 = 293 px.
        topicsLayout.getLayoutParams().height = (resources
                .getDisplayMetrics().widthPixels - resources
                .getDimensionPixelSize(R.dimen.view_25) * 4) / 3;
        imageSize = topicsLayout.getLayoutParams().height;
        log.e("topicsLayout height is : "
                + topicsLayout.getLayoutParams().height);
        tvTopicName1 = (TextView) topicBannerView
                .findViewById(R.id.tvTopicName1);
        tvTopicName2 = (TextView) topicBannerView
                .findViewById(R.id.tvTopicName2);
        tvTopicName3 = (TextView) topicBannerView
                .findViewById(R.id.tvTopicName3);
        tvTopicNames = new TextView[]{tvTopicName1, tvTopicName2,
                tvTopicName3};
        ivTopicImage1 = (ImageView) topicBannerView
                .findViewById(R.id.ivTopicImage1);
        ivTopicImage2 = (ImageView) topicBannerView
                .findViewById(R.id.ivTopicImage2);
        ivTopicImage3 = (ImageView) topicBannerView
                .findViewById(R.id.ivTopicImage3);
        ivTopicImages = new ImageView[]{ivTopicImage1, ivTopicImage2,
                ivTopicImage3};

        // The banner header comes first, so the topic strip sits below the carousel.
        mListView.addHeaderView(bannerView);
        mListView.addHeaderView(topicBannerView);
    }


    private void initBannerViewPager() {
        // With no banners, the banner header is removed. Otherwise it is re-added ahead of the
        // topic header when it is missing.
        if (bannerDatas.size() == 0) {
            // banner没有数据的时候，移除bannerView
            if (mListView != null && mListView.getHeaderViewsCount() > 0) {
                if (bannerView != null) {
                    mListView.removeHeaderView(bannerView);
                }
            }
        } else {
            // Fewer than two headers means the banner was removed earlier. The topic header is
            // taken out and added back so that the banner ends up above it again.
            if (mListView != null && mListView.getHeaderViewsCount() < 2) {
                if (bannerView == null)
                    initBannerView();
                mListView.removeHeaderView(topicBannerView);
                mListView.addHeaderView(bannerView);
                mListView.addHeaderView(topicBannerView);
            }
            // The adapter is created once and reused. Each new banner list only replaces its data.
            if (bannerAdapter == null) {
                if (baseActivity == null)
                    baseActivity = (BaseActivity) getActivity();
                bannerAdapter = new BannerAdapter(baseActivity, userUtils.getUserId());
            }
            bannerAdapter.setBanners(bannerDatas);
            log.e("--->><<----初始化banner");
            mViewPager.setAdapter(bannerAdapter);
            // Keeps what and the indicator dots in step when the user swipes.
            mViewPager.setOnPageChangeListener(new GuidePageChangeListener());
            // Down and move stop the parent views from stealing horizontal drags from the pager
            // and pause auto-scroll. Up resumes it.
            mViewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    log.d("action is :" + event.getAction());
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            isContinue = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            isContinue = false;
                            break;
                        case MotionEvent.ACTION_UP:
                            isContinue = true;
                            break;
                        // Cancel hands interception back to the parent and falls through to
                        // default, which resumes auto-scroll.
                        case MotionEvent.ACTION_CANCEL:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        default:
                            isContinue = true;
                            break;
                    }
                    // Returning false leaves the event to the pager's own swipe handling.
                    return false;
                }
            });
            // The thread is started only for the first banner result. Later results reuse it, and
            // it reads the new bannerDatas size.
            if (isAutoScroll && autoScrollThread == null) {
                autoScrollThread = new Thread(new Runnable() {
                    @SuppressWarnings("InfiniteLoopStatement")
                    @Override
                    public void run() {
                        // Loops until onDestroy interrupts it. whatOption restores the interrupt
                        // flag so this condition sees it.
                        while (!Thread.currentThread().isInterrupted()) {
                            if (isContinue) {
                                // The page index travels as the message's what, so the pager is
                                // moved only on the handler's thread.
                                viewHandler.sendEmptyMessage(what.get());
                                whatOption();
                            }
                        }
                    }
                });
                autoScrollThread.start();
            }

            initBannerIndicatLayout();
        }
    }

    // Bound to the thread that builds the fragment. handleMessage turns msg.what into the current
    // pager item.
    final Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mViewPager.setCurrentItem(msg.what);
            super.handleMessage(msg);
        }
    };

    // Advances the shared banner position by one, wrapping past the last banner, then sleeps five
    // seconds. With 3 banners, what goes 0, 1, 2, then 3, which is greater than 2, so subtracting
    // 3 gives 0.
    final void whatOption() {
        what.incrementAndGet();
        if (what.get() > bannerDatas.size() - 1) {
            // Subtracting the size rather than storing 0 keeps any concurrent change made by
            // onPageSelected.
            what.getAndAdd(-bannerDatas.size());
        }
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Catching InterruptedException clears the thread's interrupt flag, so it is set again
            // here to let the run loop stop.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * 初始化小圆点
     */
    private void initBannerIndicatLayout() {
        // 移除所有子View
        mIndicatorLayout.removeAllViews();
        indicatImages = new ArrayList<ImageView>();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are in raw pixels, 10 on each side of every dot.
        params.setMargins(10, 0, 10, 0);
        for (int i = 0; i < bannerDatas.size(); i++) {
            ImageView image_id = new ImageView(baseActivity);
            if (i == 0) {
                image_id.setBackgroundResource(R.drawable.banner_dian_focus);
            } else {
                image_id.setBackgroundResource(R.drawable.banner_dian_blur);
            }
            image_id.setLayoutParams(params);
            indicatImages.add(image_id);
            mIndicatorLayout.addView(image_id);
        }
        mIndicatorLayout.requestLayout();
        // A single banner hides the dots. No banners never reaches this method, because
        // initBannerViewPager calls it only in its non-empty branch.
        if (bannerDatas.size() == 1) {
            mIndicatorLayout.setVisibility(View.GONE);
        } else {
            mIndicatorLayout.setVisibility(View.VISIBLE);
        }
    }

    // Only onPageSelected acts. The other two methods are required by the interface and do
    // nothing.
    private final class GuidePageChangeListener implements
            ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int pos) {
            // Lets auto-scroll continue from the page the user chose.
            what.getAndSet(pos);
            for (int i = 0; i < indicatImages.size(); i++) {
                if (pos != i) {
                    indicatImages.get(i).setBackgroundResource(
                            R.drawable.banner_dian_blur);
                } else {
                    indicatImages.get(i).setBackgroundResource(
                            R.drawable.banner_dian_focus);
                }
            }
        }
    }

    // Adds the load-more footer before attaching the adapter, because older ListView versions
    // reject footers added after setAdapter. The scroll listener is set here too, so paging starts
    // only once a footer exists.
    private void addFootViews() {
        if (baseActivity == null)
            baseActivity = (BaseActivity) getActivity();
        footerView = LayoutInflater.from(baseActivity).inflate(
                R.layout.view_load_more, null);
        loadStatus = (TextView) footerView.findViewById(R.id.tvLoadStatus);
        mListView.addFooterView(footerView);
        // Hidden until a page ends the list or a next-page load starts.
        footerView.setVisibility(View.GONE);

        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(this);
    }

    // Passes straight through to the superclass and stores no state of its own.
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    // Retries by reloading from page 1.
    void mErrorView() {
        loadFeedList();
    }

    // The refresh listener and colours are set before the first load. loadFeedList then requests
    // page 1.
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.purple, R.color.yellow,
                R.color.blue, R.color.orange);
        super.onActivityCreated(savedInstanceState);
        tokenStr = MyUtils.getPara("AccessToken", baseActivity);
        loadFeedList();
    }

    // Restarts from page 1. The full-screen loading animation appears only when no rows are shown
    // yet; otherwise the current rows stay visible until the reply replaces them.
    private void loadFeedList() {
        isHasMore = true;
        if (adapter.getCount() == 0) {
            mErrorView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
            mSwipeLayout.setVisibility(View.GONE);
            // Clears the adapter so the list starts empty while the first page loads.
            adapter.setFeeds((List<FeedBean>) null);
            mListView.setSelection(0);
            if (aniDrawable != null && !aniDrawable.isRunning()) {
                aniDrawable.start();
            }
        }
        pageNum = 1;
        feedBiz.loadCategoryFeeds(pageNum);
        feedBiz.loadRecommendedTags();
        feedBiz.loadSubscriptions();
    }

    // Handles list replies by flag. Flag 29 carries FeedBean pages, flag 21 BannerBean lists and
    // flag 23 TopicBannerBean lists; other flags only stop the refresh spinner.
    @Override
    public void arrayCallBack(int flag, List<? extends Object> resultBeans) {
        mSwipeLayout.setRefreshing(false);
        if (29 == flag) {
            if (pageNum == 1) {
                mSwipeLayout.setRefreshing(false);
            } else {
                footerView.setVisibility(View.GONE);
            }
            // Stops the loading animation that loadFeedList started for an empty list.
            if (aniDrawable != null && aniDrawable.isRunning()) {
                aniDrawable.stop();
                mLoadingView.setVisibility(View.GONE);
            }
            if (resultBeans != null) {
                mSwipeLayout.setVisibility(View.VISIBLE);
                if (resultBeans.size() > 0) {
                    // The first non-empty page adds the footer, which also attaches the adapter.
                    if (mListView.getFooterViewsCount() == 0) {
                        addFootViews();
                    }
                }
                // A short page ends paging. For example, 12 results mark no more data and stop
                // onScrollStateChanged from asking for the next page.
                if (resultBeans.size() < 20) {
                    // 列表为空时还没有添加footView
                    if (footerView != null) {
                        footerView.setVisibility(View.VISIBLE);
                        loadStatus.setText(R.string.no_more_data);
                    }
                    isHasMore = false;
                }
                if (pageNum == 1) {
                    if (resultBeans.size() == 0) {
                        mListView.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        mListView.setVisibility(View.VISIBLE);

                        if (needSendMine) {
                            // The expanded row is the index of the user's own feed, or -1 when
                            // none is found or none was expected.
                            adapter.setExpandedPosition(checkSendMine(((List<FeedBean>) resultBeans)));
                        } else {
                            adapter.setExpandedPosition(-1);
                        }

                        adapter.setFeeds((List<FeedBean>) resultBeans);
                        if (needSendMine) {
                            // ListView positions count the headers. Own feed at index 2 with two
                            // headers selects position 4.
                            mListView.setSelection(checkSendMine(((List<FeedBean>) resultBeans)) + mListView.getHeaderViewsCount());
                        }
                        // Cleared only after a non-empty first page, so an empty reply keeps the
                        // request for the next load.
                        needSendMine = false;
                    }
                } else {
                    // Pages after the first are added to the existing rows.
                    adapter.appendFeeds((List<FeedBean>) resultBeans);
                }
            } else {
                // A null result counts as a failure. The error view shows only when no rows are
                // visible.
                if (adapter.getCount() == 0) {
                    mErrorView.setVisibility(View.VISIBLE);
                }
                if (pageNum > 1) {
                    // Rolls back the page that failed, so the next scroll asks for it again. For
                    // example, page 3 fails, pageNum returns to 2, and the next scroll requests 3.
                    pageNum--;
                }
                log.e("arraylist is null");
            }
        } else if (21 == flag) {
            if (resultBeans != null) {
                bannerDatas = (List<BannerBean>) resultBeans;
                // Rebuilds the carousel, and may re-add its header, from the new list.
                initBannerViewPager();
            }
        } else if (23 == flag) {
            if (resultBeans != null) {
                initTopicBannerViews((List<TopicBannerBean>) resultBeans);
            }
        }
    }

    // Returns the list index of the first feed posted by the logged-in user, or -1 if there is
    // none.
    private int checkSendMine(List<FeedBean> feedBeans) {
        int i = 0;
        for (FeedBean feedBean : feedBeans) {
            if (feedBean.user_id == userUtils.getUserId())
                return i;
            i++;
        }
        return -1;
    }

    // Fills at most three slots. Slots beyond the list size keep their earlier text, image and
    // listener.
    private void initTopicBannerViews(List<TopicBannerBean> resultBeans) {
        for (int i = 0; i < 3; i++) {
            if (i < resultBeans.size()) {
                final TopicBannerBean bannerBean = resultBeans.get(i);
                tvTopicNames[i].setText("#" + bannerBean.name + "#");
                // The icon is preferred, with attach as the fallback. When both are empty, the
                // slot's image is left unchanged.
                if (!TextUtils.isEmpty(bannerBean.icon)) {
                    Picasso.with(baseActivity)
                            .load(bannerBean.icon)
                            .resize(imageSize, imageSize)
                            .centerCrop()
                            .into(ivTopicImages[i]);
                } else {
                    if (!TextUtils.isEmpty(bannerBean.attach)) {
                        Picasso.with(baseActivity)
                                .load(bannerBean.attach)
                                .resize(imageSize, imageSize)
                                .centerCrop()
                                .into(ivTopicImages[i]);
                    }
                }
                // Each listener captures its own bannerBean, so every image opens its own topic.
                ivTopicImages[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TopicInfoActivity_.intent(baseActivity)
                                .topicId(bannerBean.id).start();
                    }
                });
            }
        }
    }

    /**
     * 显示缓存的首页数据
     */
    void showCacheHomeData(List<FeedBean> feedBeans) {
        // A null cache is ignored and the current rows stay.
        if (feedBeans != null)
            adapter.setFeeds(feedBeans);
    }

    @Override
    protected void registerEvent() {
        // Registration lets the bus deliver events to the onEvent methods below.
        eventBus.register(this);
    }

    @Override
    protected void unRegisterEvent() {
        eventBus.unregister(this);
    }

    // Opens the image browser on the first of all of clickItem's attachment paths. With no
    // attachments, nothing happens.
    private void browserPhotos() {
        List<AttachesBean> attachesBean = clickItem.attaches;
        if (attachesBean != null && attachesBean.size() > 0) {
            ArrayList<String> paths = new ArrayList<String>();
            for (AttachesBean item : attachesBean) {
                paths.add(item.save_path);
            }
            ImageBrowserActivity_.intent(baseActivity).mPhotos(paths).mPosition(0).start();
            baseActivity.overridePendingTransition(R.anim.zoom_enter, 0);
        }
    }

    // Only the user id is passed on. The nick read here is not sent.
    private void jumpToUserInfo() {
        String nick = clickItem.user.nick;
        long userId = clickItem.user_id;
        UserInfoActivity_.intent(baseActivity).userId(userId).start();
    }

    private void jumpToFeedInfo() {
        String avatar = clickItem.user.avatar;
        long feedId = clickItem.feed_id;
        FeedInfoActivity_.intent(baseActivity).feedId(feedId).start();
    }

    private void jumpToTopicInfo(TopicsBean bean) {
        long topicId = bean.topic_id;
        TopicInfoActivity_.intent(baseActivity).topicId(topicId).start();
    }

    // Only the request is sent here. The digg flag and count change when flag 3 succeeds in
    // objectCallBack.
    private void requestDiggFeed() {
        diggItem = clickItem;
        diggPosition = clickPosition;
        long feedId = clickItem.feed_id;
        feedBiz.likeFeed(feedId);
    }

    // As with liking, the count drops only when flag 4 succeeds.
    private void requestDelDiggFeed() {
        diggItem = clickItem;
        diggPosition = clickPosition;
        long feedId = clickItem.feed_id;
        feedBiz.unlikeFeed(feedId);
    }

    // Asks for confirmation, then shows the progress bar and calls getFeedStatus. The row is
    // removed in objectCallBack on flag 6, using clickItem as it stands when the reply arrives.
    private void deleteFeedItem() {
        final DialogTips dialog = new DialogTips(getActivity(),
                getResources().getString(R.string.hint), getResources()
                .getString(R.string.sure_to_delete_information), getResources()
                .getString(R.string.sure), true, true);
        dialog.SetOnCancelListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });
        dialog.SetOnSuccessListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
                baseActivity.progressBar.show();
                long feedId = clickItem.feed_id;
                feedBiz.getFeedStatus(feedId);
            }
        });
        dialog.show();
    }

    // The popup is anchored at the bottom of the activity's rootLayout. Its buttons are handled by
    // itemsOnClick.
    private void showSharePopWindow() {
        popWindow.showAtLocation((View) getActivity().findViewById(R.id.rootLayout),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    // 监听点击相关的事件
    public void onEvent(PPEvent.ClickEvent event) {
        switch (event) {
            case EVENT_CLICK_MAIN_BOTTOM:
                // The event object must be an Integer. A value of 0 reloads only when the list is
                // still empty.
                if ((Integer) event.getObject() == 0
                        && adapter.getCount() == 0) {
                    loadFeedList();
                }
                break;
            case EVENT_CLICK_HOME_TWICE:
                // The scroll to the top is posted 200 ms later rather than run at once.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListView.smoothScrollToPosition(0);
                    }
                }, 200);
                break;
            // Re-adds only the banner header when the list has none, then reloads tags,
            // subscriptions and page 1.
            case EVENT_CHOSE_COUNRTY:
                NewCountryBean bean = (NewCountryBean) event.getObject();
                if (mListView != null && mListView.getHeaderViewsCount() == 0) {
                    if (bannerView == null)
                        initBannerView();
                    mListView.addHeaderView(bannerView);
                }
                feedBiz.loadRecommendedTags();
                feedBiz.loadSubscriptions();
                loadFeedList();
                break;
            // Like, unlike and comment events made elsewhere update clickItem locally and refresh
            // its row through updateFeedIfSame at clickPosition.
            case EVENT_DEL_DIGG:
                if (clickItem != null && adapter != null) {
                    log.e("EVENT_DEL_DIGG 取消点赞");
                    clickItem.actions.digg = false;
                    clickItem.digg_count--;
                    adapter.updateFeedIfSame(clickPosition, clickItem);
                }
                break;
            case EVENT_DIGG:
                if (clickItem != null && adapter != null) {
                    log.e("EVENT_DIGG 点赞");
                    clickItem.actions.digg = true;
                    clickItem.digg_count++;
                    adapter.updateFeedIfSame(clickPosition, clickItem);
                }
                break;
            case EVENT_COMMENT:
                if (clickItem != null && adapter != null) {
                    clickItem.comment_count++;
                    adapter.updateFeedIfSame(clickPosition, clickItem);
                }
                break;

        }
    }

    // 监听全局的事件相应
    public void onEvent(PPEvent.CommonEvent event) {
        switch (event) {
            case EVENT_POST_FEED_SUCCESS:
                pageNum = 1;
                needSendMine = true;
                mSwipeLayout.setRefreshing(true);
                loadFeedList();
                mListView.setSelection(0);
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListView.smoothScrollToPosition(0);
                    }
                }, 200);
                break;
            default:
                log.e("未注册该事件");
                break;
        }
    }

    // successCallback
    @Override
    public void objectCallBack(int flag, Object object) {
        if (flag == 3) {
            if (object != null) {
                String result = object.toString();
                log.d(result);

                diggItem.actions.digg = true;
                diggItem.digg_count++;
                adapter.updateFeedIfSame(diggPosition, diggItem);
                adapter.notifyDataSetChanged();
            }
        } else if (flag == 4) {
            if (object != null) {
                String result = object.toString();
                log.d(result);

                diggItem.actions.digg = false;
                diggItem.digg_count--;
                adapter.updateFeedIfSame(diggPosition, diggItem);
                adapter.notifyDataSetChanged();
            }
        } else if (flag == 6) {
            if (object != null) {
                String result = object.toString();
                log.d(result);
                adapter.removeFeed(clickItem);
            }
        }
    }

    // 点击回调
    @Override
    public void clickFeedAvatar(int postion, FeedBean feedBean) {
        clickPosition = postion;
        clickItem = feedBean;
        jumpToUserInfo();
    }

    @Override
    public void clickFeedPhoto(int postion, FeedBean feedBean) {
        clickPosition = postion;
        clickItem = feedBean;
        jumpToFeedInfo();
    }

    @Override
    public void clickFeedContent(int postion, FeedBean feedBean) {
        clickPosition = postion;
        clickItem = feedBean;
        jumpToFeedInfo();
    }

    @Override
    public void clickMorePhoto(int postion, FeedBean feedBean) {
        clickPosition = postion;
        clickItem = feedBean;
        browserPhotos();
    }

    @Override
    public void clickDiggBtn(int postion, FeedBean feedBean) {
        clickPosition = postion;
        clickItem = feedBean;
        requestDiggFeed();
    }

    @Override
    public void clickDelDiggBtn(int postion, FeedBean feedBean) {
        clickPosition = postion;
        clickItem = feedBean;
        requestDelDiggFeed();
    }

    @Override
    public void clickCommentBtn(int postion, FeedBean feedBean) {
        clickPosition = postion;
        clickItem = feedBean;
        jumpToFeedInfo();
    }

    @Override
    public void clickShareBtn(int postion, FeedBean feedBean) {
        clickPosition = postion;
        clickItem = feedBean;
        showSharePopWindow();
    }

    @Override
    public void clickDeleteBtn(int postion, FeedBean feedBean) {
        clickPosition = postion;
        clickItem = feedBean;
        deleteFeedItem();
    }

    // Topic clicks pass the bean directly and leave clickItem unchanged.
    @Override
    public void clickTopicBtn(int postion, TopicsBean topicsBean) {
        jumpToTopicInfo(topicsBean);
    }

    @Override
    public void shareWeibo(int postion, FeedBean feedBean) {
        clickPosition = postion;
        clickItem = feedBean;
        quickShareType(TYPE_SHARE_WEIBO);
    }

    @Override
    public void shareWeChat(int postion, FeedBean feedBean) {
        clickPosition = postion;
        clickItem = feedBean;
        quickShareType(TYPE_SHARE_WECHAT);
    }

    @Override
    public void sharepengYou(int postion, FeedBean feedBean) {
        clickPosition = postion;
        clickItem = feedBean;
        quickShareType(TYPE_SHARE_PENGYOU);
    }

    // Builds the share title from the poster's nick and a place. The place is filled in only when
    // the feed has attachments; it is country plus city with nulls skipped, or the location name
    // when both are empty. The share link carries the user and feed ids. A type other than the
    // three constants does nothing.
    private void quickShareType(int type) {
        String cityStr = "";
        AttachesBean attachesBean = null;
        if (clickItem.attaches != null && clickItem.attaches.size() > 0) {
            attachesBean = clickItem.attaches.get(0);
            LocationBean locationBean = clickItem.location;
            if (locationBean != null) {
                cityStr = (locationBean.country == null ? "" : locationBean.country)
                        + (locationBean.city == null ? "" : locationBean.city);
                if (TextUtils.isEmpty(cityStr)) {
                    cityStr = locationBean.name;
                }
            }
        }
        String shareTitle = getResources().getString(R.string.look)
                + clickItem.user.nick
                + getResources().getString(R.string.in) + cityStr
                + getResources().getString(R.string.one_s_paipai);
        String shareUrl = "http://203.0.113.10/app/share?user_id=" + clickItem.user_id
                + "&feed_id=" + clickItem.feed_id;
        switch (type) {
            case TYPE_SHARE_WEIBO:
                WeiboShareActivity_.intent(baseActivity).shareTitle(shareTitle)
                        .shareUrl(shareUrl).shareBean(attachesBean).start();
                break;
            case TYPE_SHARE_PENGYOU:
                shareUtils.shareByWeChatPy(shareTitle, shareUrl, attachesBean);
                break;
            case TYPE_SHARE_WECHAT:
                shareUtils.shareWeChatContent(shareTitle, clickItem.content,
                        shareUrl, attachesBean);
                break;
        }
    }

    // Builds the same title, link and attachment as quickShareType, but picks the target from the
    // button id after closing the popup.
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popWindow.dismiss();
            String cityStr = "";
            AttachesBean attachesBean = null;
            if (clickItem.attaches != null && clickItem.attaches.size() > 0) {
                attachesBean = clickItem.attaches.get(0);
                LocationBean locationBean = clickItem.location;
                if (locationBean != null) {
                    cityStr = (locationBean.country == null ? "" : locationBean.country)
                            + (locationBean.city == null ? "" : locationBean.city);
                    if (TextUtils.isEmpty(cityStr)) {
                        cityStr = locationBean.name;
                    }
                }
            }
            String shareTitle = getResources().getString(R.string.look)
                    + clickItem.user.nick
                    + getResources().getString(R.string.in) + cityStr
                    + getResources().getString(R.string.one_s_paipai);
            String shareUrl = "http://203.0.113.10/app/share?user_id=" + clickItem.user_id
                    + "&feed_id=" + clickItem.feed_id;
            switch (v.getId()) {
                case R.id.shareWeiBoBtn:
                    WeiboShareActivity_.intent(baseActivity).shareTitle(
                            shareTitle).shareUrl(shareUrl).shareBean(attachesBean).start();
                    break;
                case R.id.sharePyqBtn:
                    shareUtils.shareByWeChatPy(shareTitle, shareUrl,
                            attachesBean);
                    break;
                case R.id.shareWeiXinBtn:
                    shareUtils.shareWeChatContent(shareTitle, clickItem.content,
                            shareUrl, attachesBean);
                    break;
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        isCurrentActive = false;
    }

    // Redraws the rows so that changes made while paused show up.
    @Override
    public void onResume() {
        super.onResume();
        isCurrentActive = true;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // Interrupting the thread ends its loop. Removing queued messages stops setCurrentItem from
    // running after destroy.
    @Override
    public void onDestroy() {
        if (autoScrollThread != null) {
            autoScrollThread.interrupt();
        }
        viewHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // Starts again from page 1. An empty list gets the full loadFeedList flow; otherwise the rows
    // stay visible until the page-1 reply replaces them.
    @Override
    public void onRefresh() {
        pageNum = 1;
        isHasMore = true;
        if (adapter.getCount() == 0) {
            loadFeedList();
        } else {
            mLoadingView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            mErrorView.setVisibility(View.GONE);
            feedBiz.loadRecommendedTags();
            feedBiz.loadSubscriptions();
            feedBiz.loadCategoryFeeds(pageNum);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_FLING:
                break;
            case SCROLL_STATE_IDLE:
                // getCount includes headers and footer. For example, 2 headers, 20 feeds and 1
                // footer give 23, so the load fires when position 22 is visible and the list is
                // idle. footerView exists here because this listener is set only in addFootViews.
                if (mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
                    if (isHasMore) {
                        footerView.setVisibility(View.VISIBLE);
                        loadStatus.setText(R.string.loading);
                        pageNum++;
                        feedBiz.loadCategoryFeeds(pageNum);
                    }
                }
                if (mListView.getFirstVisiblePosition() == 0) {
                }
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                break;
        }
    }

    // Required by OnScrollListener. Paging is handled in onScrollStateChanged instead.
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
