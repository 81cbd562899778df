/*
 * Shows a paged feed list, either the feed for a region or a tag search, with a banner pager and a
 * row of three topics as list headers only when neither a tag nor a region is set. afterViews
 * registers this fragment to receive replies from the feed and user APIs, and onActivityCreated
 * requests the first page. List replies come back through arrayCallBack and single-action replies
 * through objectCallBack. Scrolling to the end requests the next page, while pull-to-refresh and
 * several bus events reload from page one. A background thread advances the banner pager every
 * five seconds through viewHandler; it shares the page index in what and stops sending page
 * changes while the pager is touched. Item clicks store the clicked feed in fields that the later
 * replies read.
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
import com.daldavex.paipai.adapter.BannerAdapter;
import com.daldavex.paipai.adapter.FeedTagListAdapter2;
import com.daldavex.paipai.apis.AppApi;
import com.daldavex.paipai.apis.handler.ErrorHandler;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.base.BaseFragment;
import com.daldavex.paipai.biz.FeedRepository;
import com.daldavex.paipai.biz.UserApi;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.models.AttachesBean;
import com.daldavex.paipai.models.BannerBean;
import com.daldavex.paipai.models.FeedBean;
import com.daldavex.paipai.models.FollowBean;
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

/**
 * Both the adapter's item listener and the API callbacks are implemented here, so every user
 * action and every reply reaches this one instance, where they are matched up through the click
 * fields below.
 */
public class FeedTagFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, FeedTagListAdapter2.FeedItemListener, BaseCallbacks.ArrayCallback,
        BaseCallbacks.ObjectCallback {

    /**
     * These are never assigned in this class, and afterViews and later methods use them without
     * null checks, so they must be set before afterViews runs.
     */
    FeedRepository feedBiz;
    UserApi mineBiz;
    AppApi baseApi;
    ErrorHandler errorHandler;
    FeedTagListAdapter2 adapter;

    /**
     * Zero means no tag. A nonzero value switches loading from loadUserFeeds to searchFeeds and
     * turns off the banner headers.
     */
    private int tagId;
    /**
     * Zero means no region. Any nonzero value turns off the banner headers, and the value is
     * passed to every feed request.
     */
    private int regionId;

    SwipeRefreshLayout mSwipeLayout;

    ImageView mLoadingView;


    ListView mListView;
    View mErrorView;
    View mEmptyView;

    ViewPager mViewPager;
    private View bannerView;
    private LinearLayout mIndicatorLayout;
    private View topicBannerView;
    private LinearLayout topicsLayout;
    private TextView tvMore;
    private TextView tvTopicName1, tvTopicName2, tvTopicName3;
    /**
     * The arrays index the three topic slots so that initTopicBannerViews can fill them in a loop.
     */
    private TextView[] tvTopicNames;
    private ImageView ivTopicImage1, ivTopicImage2, ivTopicImage3;
    private ImageView[] ivTopicImages;
    /**
     * Side length in pixels of each topic image, equal to the topic row height computed in
     * initBannerView.
     */
    private int imageSize;

    /**
     * A page shorter than this ends paging.
     */
    private int pageSize = 20;
    /**
     * One-based page of the most recent request. Every reload resets it to 1 and each
     * scroll-to-end load raises it by one.
     */
    private int pageNum;
    private long firstFeedID;
    /**
     * feed_id of the last item in the latest non-empty page, sent to loadUserFeeds as the cursor
     * for the next untagged page; tag searches page by pageNum only.
     */
    private long lastFeedID;
    private boolean isCurrentActive = true;
    private boolean isAutoScroll = true;
    /**
     * Banner index shared by the scroll thread and the pager listener, which is why it is atomic.
     */
    AtomicInteger what = new AtomicInteger(0);
    /**
     * Written by the pager's touch listener on the UI thread and read by the scroll thread, which
     * is why it is volatile. While it is false the thread sends no page changes.
     */
    volatile boolean isContinue = true;
    /**
     * Created at most once, on the first non-empty banner list, and interrupted in onDestroy.
     */
    private Thread scrollThread;
    private View footerView;
    private TextView loadStatus;
    private AnimationDrawable aniDrawable;
    private UserDetailBean userDetails;
    UserUtils userUtils;
    private String tokenStr;
    /**
     * Latest banner list from arrayCallBack code 21. The pager adapter, the indicator and
     * whatOption all read its size.
     */
    private List<BannerBean> bannerDatas;
    private List<ImageView> indicatImages;
    private BannerAdapter bannerAdapter;
    private int clickPosition;
    /**
     * Feed behind the latest feed click. The share popup, the delete dialog and objectCallBack
     * action 6 all read it later.
     */
    FeedBean clickItem;
    /**
     * Copy of clickItem taken when a like or unlike request is sent, so the reply updates that
     * feed even if another item is clicked in the meantime.
     */
    private FeedBean diggItem;
    /**
     * Follow target and its adapter position, kept apart from clickItem, which every other click
     * handler overwrites.
     */
    private FeedBean clickedItem;
    private int clickPos;

    ShareUtils shareUtils;
    SharePopWindow popWindow;

    /**
     * Builds the banner headers before addFootViews gives the list its adapter. It also caches the
     * loading drawable, which loadFeedList and arrayCallBack both check for null before use.
     */
    void afterViews() {

        adapter.setListener(this);
        mListView.setSelector(R.color.transparent);
        baseApi.setErrorHandler(errorHandler);
        if (isShowBanner()) {
            initBannerView();
        }
        mineBiz.setTagCallback(this);
        feedBiz.setFriendsCallback(this);
        feedBiz.setObjectCallback(this);
        // The popup sends its button clicks to itemsOnClick, which reads clickItem.
        popWindow = new SharePopWindow(getActivity(), itemsOnClick);
        userDetails = userUtils.getUserDetails();
        aniDrawable = (AnimationDrawable) mLoadingView.getDrawable();
    }

    /**
     * Inflates the banner and topic headers and adds both to the list, banner first. Afterwards a
     * header count of one means only the topic header is attached.
     */
    private void initBannerView() {
        bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.include_events_banner, null);
        mIndicatorLayout = (LinearLayout) bannerView.findViewById(R.id.mIndicator);
        mViewPager = (ViewPager) bannerView.findViewById(R.id.mBanner);
        // Banner height is 12/25 of the screen width. For example, a 1080 px wide screen gives
        // 1080*12/25 = 518 px with integer division.
        mViewPager.getLayoutParams().height = getActivity().getResources().getDisplayMetrics().widthPixels * 12 / 25;

        topicBannerView = LayoutInflater.from(getActivity()).inflate(R.layout.include_topic_banner, null);
        topicsLayout = (LinearLayout) topicBannerView.findViewById(R.id.topicsLayout);
        tvMore = (TextView) topicBannerView.findViewById(R.id.tvMore);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TopicListActivity_.intent(baseActivity).start();
            }
        });
        Resources resources = getActivity().getResources();
        // The topic row fits three square images with four view_25 gaps. With a 1080 px width and
        // a 50 px gap, (1080 - 200) / 3 = 293 px.
        topicsLayout.getLayoutParams().height = (resources.getDisplayMetrics().widthPixels - resources.getDimensionPixelSize(R.dimen.view_25) * 4) / 3;
        imageSize = topicsLayout.getLayoutParams().height;
        log.e("topicsLayout height is : " + topicsLayout.getLayoutParams().height);
        tvTopicName1 = (TextView) topicBannerView.findViewById(R.id.tvTopicName1);
        tvTopicName2 = (TextView) topicBannerView.findViewById(R.id.tvTopicName2);
        tvTopicName3 = (TextView) topicBannerView.findViewById(R.id.tvTopicName3);
        tvTopicNames = new TextView[]{tvTopicName1, tvTopicName2, tvTopicName3};
        ivTopicImage1 = (ImageView) topicBannerView.findViewById(R.id.ivTopicImage1);
        ivTopicImage2 = (ImageView) topicBannerView.findViewById(R.id.ivTopicImage2);
        ivTopicImage3 = (ImageView) topicBannerView.findViewById(R.id.ivTopicImage3);
        ivTopicImages = new ImageView[]{ivTopicImage1, ivTopicImage2, ivTopicImage3};

        // Both headers are added before addFootViews sets the list adapter.
        mListView.addHeaderView(bannerView);
        mListView.addHeaderView(topicBannerView);
    }


    /**
     * An empty banner list takes the banner header off the list. A non-empty list puts it back
     * only when it is not already attached, then rebuilds the pager and dots.
     */
    private void initBannerViewPager() {
        if (bannerDatas.size() == 0) {
            if (mListView != null && mListView.getHeaderViewsCount() > 0) {
                if (bannerView != null) {
                    mListView.removeHeaderView(bannerView);
                }
            }
        } else {
            // With the topic header present, one header means the banner header is missing;
            // without it, zero headers does. A null bannerView means initBannerView never ran, so
            // it builds and adds both headers.
            if (mListView != null && mListView.getHeaderViewsCount() == (topicBannerView == null ? 0 : 1)) {
                if (bannerView == null) {
                    initBannerView();
                } else {
                    mListView.addHeaderView(bannerView);
                }
            }
            // The adapter is reused across refreshes and only its banner list is replaced.
            if (bannerAdapter == null) {
                bannerAdapter = new BannerAdapter(getActivity(), userUtils.getUserId());
            }
            bannerAdapter.setBanners(bannerDatas);
            log.e("--->><<----初始化banner");
            mViewPager.setAdapter(bannerAdapter);
            // Each banner refresh sets a new listener, replacing the previous one.
            mViewPager.setOnPageChangeListener(new GuidePageChangeListener());
            // A touch pauses auto-scroll and stops the list from taking over horizontal drags.
            // Returning false leaves the pager to handle the gesture itself.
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
                        // Cancel releases the parent and then falls through, so auto-scroll
                        // resumes just as it does after a lift.
                        case MotionEvent.ACTION_CANCEL:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        case MotionEvent.ACTION_UP:
                            isContinue = true;
                            break;
                        default:
                            isContinue = true;
                            break;
                    }
                    return false;
                }
            });
            // The first call with auto-scroll enabled starts the only scroll thread.
            if (isAutoScroll && scrollThread == null) {
                // Moves the banner to the next page every five seconds while it isn't being touched
                scrollThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs until interrupted. whatOption sets the interrupt flag again when
                        // its sleep is interrupted, which ends this loop.
                        while (!Thread.currentThread().isInterrupted()) {
                            if (isContinue) {
                                // Views may only be touched on the UI thread, so the page index
                                // travels to viewHandler as the message code.
                                viewHandler.sendEmptyMessage(what.get());
                                whatOption();
                            }
                        }
                    }
                });
                scrollThread.start();
            }
            initBannerIndicatLayout();
        }
    }

    /**
     * The no-argument constructor binds this handler to the looper of the thread that constructs
     * the fragment. It moves the pager to the page number carried in msg.what.
     */
    final Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mViewPager.setCurrentItem(msg.what);
            super.handleMessage(msg);
        }
    };

    /**
     * Advances the shared index with wraparound, then waits five seconds. With three banners, 2
     * becomes 3, which is greater than 2, so 3 is subtracted and the next page is 0.
     */
    final void whatOption() {
        what.incrementAndGet();
        if (what.get() > bannerDatas.size() - 1) {
            what.getAndAdd(-bannerDatas.size());
        }
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Builds one dot per banner with the first one focused. GuidePageChangeListener moves the
     * focus later by index, so indicatImages must match bannerDatas in size.
     */
    private void initBannerIndicatLayout() {
        mIndicatorLayout.removeAllViews();
        indicatImages = new ArrayList<ImageView>();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(10, 0, 10, 0);
        for (int i = 0; i < bannerDatas.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.banner_dian_focus);
            } else {
                imageView.setBackgroundResource(R.drawable.banner_dian_blur);
            }
            imageView.setLayoutParams(lp);
            indicatImages.add(imageView);
            mIndicatorLayout.addView(imageView);
        }
        mIndicatorLayout.requestLayout();
        // A single banner needs no indicator, so the row is hidden. It is only reached with a
        // non-empty list.
        if (bannerDatas.size() == 1) {
            mIndicatorLayout.setVisibility(View.GONE);
        } else {
            mIndicatorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs once, on the first non-empty feed page. It adds a hidden footer and then attaches the
     * adapter and the scroll listener, so until then the list has no adapter and no paging.
     */
    private void addFootViews() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_load_more, null);
        loadStatus = (TextView) footerView.findViewById(R.id.tvLoadStatus);
        mListView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Reloads the first page, resetting the views the same way a fresh load does.
     */
    void mErrorView() {
        loadFeedList();
    }

    /**
     * Must be called before afterViews and onActivityCreated, because isShowBanner decides there
     * whether banners are built and requested.
     */
    public void setTag(int tagId) {
        this.tagId = tagId;
    }

    public void setRegion(int id) {
        regionId = id;
    }

    /**
     * Banners and topics belong only to the feed with no tag and no region.
     */
    private boolean isShowBanner() {
        return tagId == 0 && regionId == 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // The first page is requested here, so the callbacks set in afterViews must already be in
        // place.
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.purple, R.color.yellow, R.color.blue, R.color.orange);
        super.onActivityCreated(savedInstanceState);
        tokenStr = MyUtils.getPara("AccessToken", baseActivity);
        loadFeedList();
        if (isShowBanner()) {
            feedBiz.loadRecommendedTags();
            feedBiz.loadSubscriptions();
        }
    }

    /**
     * Starts a fresh first-page load: it clears the adapter, hides the list behind the loading
     * animation and allows paging again. arrayCallBack shows the list when results arrive.
     */
    private void loadFeedList() {
        isHasMore = true;
        mErrorView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mSwipeLayout.setVisibility(View.GONE);
        adapter.setFeeds((List<FeedBean>) null);
        mListView.setSelection(0);
        if (aniDrawable != null && !aniDrawable.isRunning()) {
            aniDrawable.start();
        }
        pageNum = 1;
        // Untagged feeds start with cursor 0, while tag searches pass only the page number.
        if (tagId == 0) {
            feedBiz.loadUserFeeds(regionId, 0, pageNum);
        } else {
            feedBiz.searchFeeds(regionId, "", tagId, 1, pageNum);
        }
    }

    /**
     * Code 20 delivers feed pages, 21 banner lists and 23 topic banners, as the casts below show.
     * Any other code only stops the refresh spinner.
     */
    @Override
    public void arrayCallBack(int code, List<? extends Object> arrayList) {
        // Stops the pull-to-refresh spinner for every reply code.
        mSwipeLayout.setRefreshing(false);
        if (20 == code) {
            if (pageNum == 1) {
                mSwipeLayout.setRefreshing(false);
            } else {
                footerView.setVisibility(View.GONE);
            }
            if (aniDrawable != null)
                if (aniDrawable.isRunning()) {
                    aniDrawable.stop();
                    mLoadingView.setVisibility(View.GONE);
                }
            // A null list keeps the current items and shows the error view only when there are
            // none.
            if (arrayList == null) {
                if (adapter.getCount() == 0) {
                    mErrorView.setVisibility(View.VISIBLE);
                }
                log.e("arraylist is null");
            } else {
                mSwipeLayout.setVisibility(View.VISIBLE);
                // The first non-empty page triggers addFootViews, which also attaches the adapter.
                if (arrayList.size() > 0 && mListView.getFooterViewsCount() == 0) {
                    addFootViews();
                }
                if (arrayList != null && arrayList.size() > 0) {
                    // The cursor is taken before the size check, so even a short final page sets
                    // it.
                    lastFeedID = ((FeedBean) arrayList.get(arrayList.size() - 1)).feed_id;
                }
                // Example: page 1 returns 20 items, so paging stays on. Page 2 returns 7, fewer
                // than 20, so the footer shows no more data and isHasMore turns off.
                if (arrayList.size() < pageSize) {
                    if (footerView != null) {
                        footerView.setVisibility(View.VISIBLE);
                        loadStatus.setText(R.string.no_more_data);
                    }
                    isHasMore = false;
                }
                // Page 1 replaces the list and scrolls to the top, or shows the empty view when it
                // has no items. Later pages are appended.
                if (pageNum == 1) {
                    if (arrayList.size() == 0) {
                        mListView.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        firstFeedID = ((FeedBean) arrayList.get(0)).feed_id;
                        mListView.setVisibility(View.VISIBLE);
                        adapter.setFeeds((List<FeedBean>) arrayList);
                        mListView.setSelection(0);
                    }
                } else {
                    adapter.appendFeeds((List<FeedBean>) arrayList);
                }
            }
        } else if (21 == code) {
            // Banner and topic results are ignored once a tag or region is set, since their
            // headers may have been removed.
            if (arrayList != null && isShowBanner()) {
                bannerDatas = (List<BannerBean>) arrayList;
                initBannerViewPager();
            }
        } else if (23 == code) {
            if (arrayList != null && isShowBanner()) {
                initTopicBannerViews((List<TopicBannerBean>) arrayList);
            }
        }
    }

    /**
     * Fills at most three slots from the list. Extra entries are ignored, and slots past the end
     * of a short list keep their old text, image and click listener.
     */
    private void initTopicBannerViews(List<TopicBannerBean> arrayList) {
        for (int i = 0; i < 3; i++) {
            if ((i) < arrayList.size()) {
                final TopicBannerBean bannerBean = arrayList.get(i);
                tvTopicNames[i].setText("#" + bannerBean.name + "#");
                // Uses icon first and falls back to attach; when both are empty the image is left
                // unchanged. Images are resized to imageSize squares and centre-cropped.
                if (!TextUtils.isEmpty(bannerBean.icon)) {
                    Picasso.with(getActivity())
                            .load(bannerBean.icon)
                            .resize(imageSize, imageSize).centerCrop()
                            .into(ivTopicImages[i]);
                } else {
                    if (!TextUtils.isEmpty(bannerBean.attach)) {
                        Picasso.with(getActivity())
                                .load(bannerBean.attach)
                                .resize(imageSize, imageSize).centerCrop()
                                .into(ivTopicImages[i]);
                    }
                }

                ivTopicImages[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TopicInfoActivity_.intent(baseActivity).topicId(bannerBean.id).start();
                    }
                });
            }
        }
    }


    /**
     * A null list leaves the adapter untouched.
     */
    void showCacheHomeData(List<FeedBean> arrayList) {
        if (arrayList != null)
            adapter.setFeeds(arrayList);
    }

    @Override
    protected void registerEvent() {
        eventBus.register(this);
    }

    @Override
    protected void unRegisterEvent() {
        eventBus.unregister(this);
    }

    /**
     * Opens the image browser at the first photo, passing every attachment's save_path. Does
     * nothing when the feed has no attachments.
     */
    private void browserPhotos() {
        List<AttachesBean> attachesList = clickItem.attaches;
        if (attachesList != null && attachesList.size() > 0) {
            ArrayList<String> photoUris = new ArrayList<String>();
            for (AttachesBean bean : attachesList) {
                photoUris.add(bean.save_path);
            }
            // The enter animation is set right after the activity starts, which is when
            // overridePendingTransition takes effect.
            ImageBrowserActivity_.intent(baseActivity).mPhotos(photoUris).mPosition(0).start();
            baseActivity.overridePendingTransition(R.anim.zoom_enter, 0);
        }
    }

    private void jumpToUserInfo() {
        String nick = clickItem.user.nick;
        long userId = clickItem.user_id;
        UserInfoActivity_.intent(baseActivity).userId(userId).start();
    }

    private void jumpToFeedInfo() {
        String imgUrl = clickItem.user.avatar;
        long feedId = clickItem.feed_id;
        FeedInfoActivity_.intent(baseActivity).feedId(feedId).start();
    }

    private void jumpToTopicInfo(TopicsBean topicsBean) {
        long topicId = topicsBean.topic_id;
        TopicInfoActivity_.intent(baseActivity).topicId(topicId).start();
    }

    /**
     * diggItem fixes the target feed so that objectCallBack actions 3 and 4 update it even after
     * clickItem changes.
     */
    private void requestDiggFeed() {
        diggItem = clickItem;
        long feedid = clickItem.feed_id;
        feedBiz.likeFeed(feedid);
    }

    private void requestDelDiggFeed() {
        diggItem = clickItem;
        long feedid = clickItem.feed_id;
        feedBiz.unlikeFeed(feedid);
    }

    /**
     * Only the confirm button sends a request. objectCallBack action 6 later removes clickItem, so
     * clickItem must still be this feed when that reply arrives.
     */
    private void deleteFeedItem() {
        DialogTips dialog = new DialogTips(getActivity(), getResources().getString(R.string.hint),
                getResources().getString(R.string.sure_to_delete_information), getResources().getString(R.string.sure), true, true);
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
                baseActivity.progressBar.show();
                // clickItem is read when the user confirms, not when the dialog opened.
                long feedId = clickItem.feed_id;
                feedBiz.getFeedStatus(feedId);
            }
        });
        dialog.show();
    }

    private void showSharePopWindow() {
        // Shown at the bottom centre of the activity's rootLayout view.
        popWindow.showAtLocation((View) getActivity().findViewById(R.id.rootLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * The share image is the first attachment, or null when the list is empty. The place text is
     * country plus city, and falls back to the location name when both are null or empty. Location
     * is read only when attaches is not null.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popWindow.dismiss();
            AttachesBean shareBean = null;
            String content = "";
            if (clickItem.attaches != null) {
                shareBean = clickItem.attaches.isEmpty() ? null : clickItem.attaches.get(0);
                LocationBean locationBean = clickItem.location;
                if (locationBean != null) {
                    content = (locationBean.country == null ? "" : locationBean.country)
                            + (locationBean.city == null ? "" : locationBean.city);
                    if (TextUtils.isEmpty(content)) {
                        content = locationBean.name;
                    }
                }
            }
            String shareTitle = getResources().getString(R.string.look) + clickItem.user.nick
                    + getResources().getString(R.string.in) + content + getResources().getString(R.string.one_s_paipai);
            // The link carries the author's user_id and the feed_id as query parameters.
            String shareUrl = "http://203.0.113.10/app/share?user_id=" + clickItem.user_id + "&feed_id=" + clickItem.feed_id;
            // Only the four share buttons act; any other view id just closes the popup.
            switch (v.getId()) {
                case R.id.shareWeiXinBtn:
                    shareUtils.shareWeChatContent(shareTitle, clickItem.content, shareUrl, shareBean);
                    break;
                case R.id.sharePyqBtn:
                    shareUtils.shareByWeChatPy(shareTitle, shareUrl, shareBean);
                    break;
                case R.id.shareWeiBoBtn:
                    WeiboShareActivity_.intent(baseActivity).shareTitle(shareTitle).shareUrl(shareUrl).shareBean(shareBean).start();
                    break;
                case R.id.shareCopyBtn:
                    MyUtils.copyToClipBoard(baseActivity, shareUrl);
                    showToastShort(R.string.has_copyed);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles click events from the bus; undefined ones are only logged.
     */
    public void onEvent(PPEvent.ClickEvent event) {
        switch (event) {
            case EVENT_CLICK_MAIN_BOTTOM:
                // An object of 0 reloads only when the list is empty, so already loaded items are
                // kept.
                if ((int) event.getObject() == 0) {
                    if (adapter.getCount() == 0) {
                        loadFeedList();
                    }
                }
                break;
            case EVENT_FEED_INFO_DIGG:
            case EVENT_FEED_INFO_CONMENT:
                break;
            case EVENT_CLICK_HOME_TWICE:
                // Posting to the list runs the smooth scroll to the top on the UI thread 200 ms
                // later.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListView.smoothScrollToPosition(0);
                    }
                }, 200);
                break;
            case EVENT_CHOSE_COUNRTY:
                // Choosing a country drops the banner header. Clearing it restores the header and
                // banner data, but only for the untagged feed when the banner header is not attached. The feed
                // reloads in every case.
                NewCountryBean countryBean = (NewCountryBean) event.getObject();
                // A null object means the country choice was cleared.
                if (countryBean != null) {
                    regionId = countryBean.id;
                    if (mListView != null && mListView.getHeaderViewsCount() > 0) {
                        if (bannerView != null) {
                            mListView.removeHeaderView(bannerView);
                        }
                    }
                } else {
                    regionId = 0;
                    if (mListView != null && mListView.getHeaderViewsCount() == (topicBannerView == null ? 0 : 1) && tagId == 0) {
                        if (bannerView == null) {
                            initBannerView();
                        } else {
                            mListView.addHeaderView(bannerView);
                        }
                        feedBiz.loadRecommendedTags();
                        feedBiz.loadSubscriptions();
                    } else {
                        if (mListView != null && mListView.getHeaderViewsCount() > 0) {
                            if (bannerView != null) {
                                mListView.removeHeaderView(bannerView);
                            }
                        }
                    }
                }
                loadFeedList();
                break;
            default:
                log.d("该事件未定义:" + event);
                break;
        }
    }

    /**
     * A successful post reloads from page one with the refresh spinner requested. arrayCallBack
     * stops the spinner when the page arrives.
     */
    public void onEvent(PPEvent.CommonEvent event) {
        switch (event) {
            case EVENT_POST_FEED_SUCCESS:
                pageNum = 1;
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

    @Override
    public void objectCallBack(int mOptionAction, Object data) {
        // Like replies are applied to the feed liked when the request was sent, others to
        // clickItem or clickedItem, whichever was clicked last. Action 3 marks the feed as dugg
        // and adds one to the count, 4 reverses that, and 6 removes the feed. Actions 106 and 109 store the new follow state. Replies 6, 106 and 109 close the
        // progress bar; a null reply changes nothing else.
        if (6 == mOptionAction || 106 == mOptionAction || 109 == mOptionAction) {
            baseActivity.progressBar.dismiss();
        }
        if (3 == mOptionAction) {
            if (data != null) {
                String result = data.toString();
                log.d(result);
                diggItem.actions.digg = true;
                diggItem.digg_count++;
                adapter.notifyDataSetChanged();
            }
        } else if (4 == mOptionAction) {
            if (data != null) {
                String result = data.toString();
                log.d(result);
                diggItem.actions.digg = false;
                diggItem.digg_count--;
                adapter.notifyDataSetChanged();
            }
        } else if (6 == mOptionAction) {
            if (data != null) {
                String result = data.toString();
                log.d(result);
                adapter.removeFeed(clickItem);
            }
        } else if (106 == mOptionAction) {
            if (data != null) {
                showToastShort(getResources().getString(R.string.followed) + clickedItem.user.nick);
                FollowBean followBean = (FollowBean) data;
                // The reply's FollowBean replaces the user's follow state, and the row at clickPos
                // is redrawn.
                clickedItem.user.follow = followBean;
                adapter.replaceItem(clickedItem, clickPos);
            }
        } else if (109 == mOptionAction) {
            if (data != null) {
                showToastShort(getResources().getString(R.string.unattentioned) + clickedItem.user.nick);
                FollowBean followBean = (FollowBean) data;
                clickedItem.user.follow = followBean;
                adapter.replaceItem(clickedItem, clickPos);
            }
        }
    }

    /**
     * Each feed click handler stores the position and feed before acting, because the helper
     * methods read clickItem rather than parameters.
     */
    @Override
    public void clickFeedAvatar(int posistion, FeedBean bean) {
        clickPosition = posistion;
        clickItem = bean;
        jumpToUserInfo();
    }

    @Override
    public void clickFeedPhoto(int posistion, FeedBean bean) {
        clickPosition = posistion;
        clickItem = bean;
        jumpToFeedInfo();
    }

    @Override
    public void clickFeedContent(int posistion, FeedBean bean) {
        clickPosition = posistion;
        clickItem = bean;
        jumpToFeedInfo();
    }

    @Override
    public void clickMorePhoto(int posistion, FeedBean bean) {
        clickPosition = posistion;
        clickItem = bean;
        browserPhotos();
    }

    @Override
    public void clickDiggBtn(int posistion, FeedBean bean) {
        clickPosition = posistion;
        clickItem = bean;
        requestDiggFeed();
    }

    @Override
    public void clickDelDiggBtn(int posistion, FeedBean bean) {
        clickPosition = posistion;
        clickItem = bean;
        requestDelDiggFeed();
    }

    @Override
    public void clickCommentBtn(int posistion, FeedBean bean) {
        clickPosition = posistion;
        clickItem = bean;
        jumpToFeedInfo();
    }

    @Override
    public void clickShareBtn(int posistion, FeedBean bean) {
        clickPosition = posistion;
        clickItem = bean;
        showSharePopWindow();
    }

    @Override
    public void clickDeleteBtn(int posistion, FeedBean bean) {
        clickPosition = posistion;
        clickItem = bean;
        deleteFeedItem();
    }

    /**
     * Topic clicks leave clickItem unchanged.
     */
    @Override
    public void clickTopicBtn(int posistion, TopicsBean bean) {
        jumpToTopicInfo(bean);
    }

    /**
     * For following/follower, 0/0 and 0/1 follow, while 1/0 and 1/1 unfollow. Any other values do
     * nothing, and bean.user.follow must be non-null.
     */
    @Override
    public void clickFollowBtn(int postion, FeedBean bean) {
        clickedItem = bean;
        clickPos = postion;

        FollowBean followBean = bean.user.follow;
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
     * Shows the progress bar; objectCallBack dismisses it on actions 106 and 109.
     */
    private void followTheUser() {
        baseActivity.progressBar.show();
        mineBiz.loadUserDetail(clickedItem.user.user_id);
    }

    private void unFollowTheUser() {
        baseActivity.progressBar.show();
        mineBiz.loadUserGallery(clickedItem.user.user_id);
    }

    @Override
    public void onPause() {
        super.onPause();
        isCurrentActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isCurrentActive = true;
    }

    /**
     * Stops the banner thread and drops queued page changes, so neither touches the pager after
     * destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scrollThread != null) {
            scrollThread.interrupt();
        }
        viewHandler.removeCallbacksAndMessages(null);
    }

    /**
     * With an empty list this is a full reload. Otherwise the items stay visible while page 1 is
     * requested, and arrayCallBack replaces them. Banner sources reload only when there is no tag
     * and no region.
     */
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
            if (tagId == 0) {
                feedBiz.loadUserFeeds(regionId, 0, pageNum);
                if (regionId == 0) {
                    feedBiz.loadRecommendedTags();
                    feedBiz.loadSubscriptions();
                }
            } else {
                feedBiz.searchFeeds(regionId, "", tagId, 1, pageNum);
            }
        }
    }

    /**
     * Stopping at the last row while isHasMore holds requests the next page. footerView always
     * exists here, because this listener is set only in addFootViews.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // getCount includes headers and the footer, so this fires only when the footer row
                // is the last visible one.
                if (mListView.getLastVisiblePosition() == (mListView.getCount() - 1)) {
                    if (isHasMore) {
                        footerView.setVisibility(View.VISIBLE);
                        loadStatus.setText(R.string.loading);
                        pageNum++;
                        if (tagId == 0) {
                            feedBiz.loadUserFeeds(regionId, lastFeedID, pageNum);
                        } else {
                            feedBiz.searchFeeds(regionId, "", tagId, 1, pageNum);
                        }
                    }
                }
                if (mListView.getFirstVisiblePosition() == 0) {
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Cleared when a page returns fewer than pageSize items; every reload sets it again.
     */
    private boolean isHasMore = true;

    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int pos) {
        }

        @Override
        public void onPageScrolled(int pos, float arg1, int arg2) {
        }

        /**
         * Syncs the shared index to the page on screen so auto-scroll continues from a manual
         * swipe, and focuses only the matching dot.
         */
        @Override
        public void onPageSelected(int pos) {
            what.getAndSet(pos);
            for (int j = 0; j < indicatImages.size(); j++) {
                if (pos != j) {
                    (indicatImages.get(j)).setBackgroundResource(R.drawable.banner_dian_blur);
                } else {
                    (indicatImages.get(j)).setBackgroundResource(R.drawable.banner_dian_focus);
                }
            }
        }

    }
}
