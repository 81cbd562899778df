/*
 * Drives an explore screen: a swipe-to-refresh feed list with a header of up to three topic and
 * three destination banners, plus like, follow, delete and share actions on each feed. afterViews
 * builds the header and registers this fragment as the callback for feedBiz, disBiz and mineBiz,
 * and onActivityCreated starts the first loads. All results come back through arrayCallBack and
 * objectCallBack, keyed by an integer method code, and update the views and the adapter. Click
 * handlers first record the tapped item and position in fields, and the later callback or popup
 * handler reads those fields. Paging state is pageNum, lastFeedID, isHasMore and isLoadingMore,
 * which the scroll listener and the feed-page callback share.
 */
package com.daldavex.paipai.ui.fragment;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.daldavex.paipai.R;
import com.daldavex.paipai.biz.ApiFetcher;
import com.daldavex.paipai.biz.FeedRepository;
import com.daldavex.paipai.biz.UserApi;
import com.daldavex.paipai.adapter.FeedTagListAdapter2;
import com.daldavex.paipai.apis.AppApi;
import com.daldavex.paipai.apis.handler.ErrorHandler;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.base.BaseFragment;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.models.AttachesBean;
import com.daldavex.paipai.models.DestinationBannerBean;
import com.daldavex.paipai.models.FeedBean;
import com.daldavex.paipai.models.FollowBean;
import com.daldavex.paipai.models.LocationBean;
import com.daldavex.paipai.models.TopicBannerBean;
import com.daldavex.paipai.models.TopicsBean;
import com.daldavex.paipai.ui.AddFriendsActivity_;
import com.daldavex.paipai.ui.DestinationHomeActivity_;
import com.daldavex.paipai.ui.ExploreSearchActivity_;
import com.daldavex.paipai.ui.FeedInfoActivity_;
import com.daldavex.paipai.ui.ImageBrowserActivity_;
import com.daldavex.paipai.ui.CountryListActivity_;
import com.daldavex.paipai.ui.TopicInfoActivity_;
import com.daldavex.paipai.ui.TopicListActivity_;
import com.daldavex.paipai.ui.UserInfoActivity_;
import com.daldavex.paipai.ui.WeiboShareActivity_;
import com.daldavex.paipai.utils.MyUtils;
import com.daldavex.paipai.utils.ShareUtils;
import com.daldavex.paipai.views.SharePopWindow;
import com.daldavex.paipai.views.dialog.DialogTips;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

@EFragment(R.layout.fragment_explore)
public class ExploreFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, FeedTagListAdapter2.FeedItemListener, BaseCallbacks.ArrayCallback, BaseCallbacks.ObjectCallback {
    @ViewById
    SwipeRefreshLayout mSwipeLayout;
    @ViewById
    ImageView mLoadingView;
    @ViewById
    View mEmptyView;
    @ViewById
    ListView mListView;
    @ViewById
    View mErrorView;

    @Bean
    FeedTagListAdapter2 adapter;
    @Bean
    FeedRepository feedBiz;
    @Bean
    ApiFetcher disBiz;
    @Bean
    UserApi mineBiz;
    @Bean
    AppApi baseApi;
    @Bean
    ErrorHandler errorHandler;

    @Bean
    ShareUtils shareUtils;



    private TextView loadStatus;

    /**
     * True until a feed page returns fewer than 20 items; together with isLoadingMore it gates the
     * scroll-triggered request for the next page.
     */
    private boolean isHasMore = true;
    private boolean isLoadingMore = false;
    /**
     * Page being requested: 1 for a fresh load or refresh, and incremented by one in
     * onScrollStateChanged for each further page.
     */
    private int pageNum;
    private long firstFeedID;
    /**
     * feed_id of the last item of the most recent non-empty page, passed to loadUserFeeds when
     * loading the next page; fresh loads pass 0 in its place.
     */
    private long lastFeedID;

    /**
     * Created only by addFootViews on the first non-empty page, so it stays null until then.
     */
    private View footerView;

    /**
     * Passed as the first argument to every loadUserFeeds call; onRefresh also reloads tags and
     * subscriptions only while it is 0.
     */
    private int regionId = 0;

    private View headerViews,layoutTopics,layoutDests;
    private LinearLayout topicsLayout,destinationLayout;
    private TextView tvTopicName1,tvTopicName2,tvTopicName3,tvMore;
    private TextView tvDestinationZhName1,tvDestinationZhName2,tvDestinationZhName3,dsTvMore;
    private TextView tvDestinationChName1,tvDestinationChName2,tvDestinationChName3;
    private ImageView ivTopicImage1,ivTopicImage2, ivTopicImage3,ivDestinationImage1,ivDestinationImage2,ivDestinationImage3;

    private TextView[] tvTopicNames,tvDestinationZhNames,tvDestinationChNames;
    private ImageView[] ivTopicImages,ivDestinationImages;
    /**
     * Pixel heights of the topic and destination header blocks, computed in initHeaderViews and
     * used to size the Picasso downloads.
     */
    private int imageSize,dsImageSize;
    SharePopWindow popWindow;
    private int clickPosition;
    private AnimationDrawable aniDrawable;


    /**
     * Feed chosen by the most recent click handler; the share popup handler, the delete dialog and
     * the navigation helpers all read it.
     */
    FeedBean clickItem;
    /**
     * Snapshot of clickItem taken when a like or unlike request is sent, so objectCallBack updates
     * that feed even if another feed is clicked in between.
     */
    private FeedBean diggItem;
    /**
     * Feed and position used by the follow flow, kept apart from clickItem so that other clicks do
     * not change which row the follow result updates.
     */
    private FeedBean clickedItem;
    private int clickPos;

    @AfterViews
    void afterViews() {
        // The header must be attached before setAdapter, because the list wraps the adapter
        // together with its header views when the adapter is set.
        adapter.setListener(this);
        mListView.setSelector(R.color.transparent);
        baseApi.setErrorHandler(errorHandler);


        initHeaderViews();
        mListView.addHeaderView(headerViews);
        mListView.setAdapter(adapter);

        // The loading image's drawable is expected to be an AnimationDrawable; the cast fails at
        // this point if the layout gives it any other drawable.
        aniDrawable = (AnimationDrawable) mLoadingView.getDrawable();

        // Registering this fragment on each business bean routes all their results into
        // arrayCallBack and objectCallBack, which tell them apart by method code.
        mineBiz.setTagCallback((BaseCallbacks.ObjectCallback) this);
        feedBiz.setObjectCallback((BaseCallbacks.ObjectCallback) this);
        feedBiz.setArrayCallback((BaseCallbacks.ArrayCallback) this);
        disBiz.setArrayCallback((BaseCallbacks.ArrayCallback) this);
        // itemsOnClick is already set here because instance field initializers run when the
        // fragment is constructed, before afterViews.
        popWindow = new SharePopWindow(getActivity(), itemsOnClick);
    }

    @Click
    void mErrorView() {
        // Tapping the error view runs a full reload from page 1.
        loadFeedList();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The refresh listener is set here, before the first load, so that pull-to-refresh is
        // active as soon as the list shows.
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.purple, R.color.yellow, R.color.blue, R.color.orange);
        super.onActivityCreated(savedInstanceState);

        // Starts the first feed page together with the other header requests; the results arrive
        // later in the callbacks.
        loadFeedList();
        feedBiz.loadAds();
        feedBiz.loadRecommendedFeeds();
    }

    /**
     * 初始化Header布局
     */
    private void initHeaderViews() {
        // The header is inflated without a parent, so layout params from its root are not applied;
        // only the child layouts' params are adjusted below.
        headerViews = LayoutInflater.from(getActivity()).inflate(R.layout.include_topic_banner2, null);
        layoutTopics = headerViews.findViewById(R.id.layoutTopics);
        layoutDests= headerViews.findViewById(R.id.layoutDests);

        topicsLayout= (LinearLayout) headerViews.findViewById(R.id.topicsLayout);
        tvMore= (TextView) headerViews.findViewById(R.id.tvMore);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TopicListActivity_.intent(baseActivity).start();
            }
        });

        Resources resource = getActivity().getResources();
        int spacingSize = resource.getDimensionPixelSize(R.dimen.view_10);
        // Splits the screen width into three columns minus three gaps, and the topic block is two
        // columns tall; e.g. width 1080 and a 30 px spacing give (1080 - 90) / 3 = 330, so height
        // and imageSize are 660.
        int topicWidth = (resource.getDisplayMetrics().widthPixels - spacingSize * 3) / 3;
        topicsLayout.getLayoutParams().height = topicWidth * 2;

        imageSize = topicsLayout.getLayoutParams().height;
        tvTopicName1 = (TextView) headerViews.findViewById(R.id.tvTopicName1);
        tvTopicName2 = (TextView) headerViews.findViewById(R.id.tvTopicName2);
        tvTopicName3 = (TextView) headerViews.findViewById(R.id.tvTopicName3);
        tvTopicNames = new TextView[]{tvTopicName1, tvTopicName2, tvTopicName3};

        ivTopicImage1 = (ImageView) headerViews.findViewById(R.id.ivTopicImage1);
        ivTopicImage2 = (ImageView) headerViews.findViewById(R.id.ivTopicImage2);
        ivTopicImage3 = (ImageView) headerViews.findViewById(R.id.ivTopicImage3);
        ivTopicImages = new ImageView[]{ivTopicImage1, ivTopicImage2, ivTopicImage3};

        destinationLayout = (LinearLayout) headerViews.findViewById(R.id.destinationLayout);
        dsTvMore = (TextView) headerViews.findViewById(R.id.dsTvMore);
        dsTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CountryListActivity_.intent(baseActivity).start();
            }
        });

        Resources resource1 = getActivity().getResources();
        int spacingSize1 = resource1.getDimensionPixelSize(R.dimen.view_10);
        // Destination tiles use four gaps, so with the same 1080 px width and 30 px spacing
        // dsWidth is (1080 - 120) / 3 = 240, which becomes both the block height and dsImageSize.
        int dsWidth = (resource1.getDisplayMetrics().widthPixels - spacingSize1 * 4) / 3;
        destinationLayout.getLayoutParams().height = dsWidth;

        dsImageSize = destinationLayout.getLayoutParams().height;
        tvDestinationZhName1 = (TextView) headerViews.findViewById(R.id.tvDestinationZhName1);
        tvDestinationZhName2 = (TextView) headerViews.findViewById(R.id.tvDestinationZhName2);
        tvDestinationZhName3 = (TextView) headerViews.findViewById(R.id.tvDestinationZhName3);
        tvDestinationZhNames = new TextView[]{tvDestinationZhName1, tvDestinationZhName2, tvDestinationZhName3};

        tvDestinationChName1 = (TextView) headerViews.findViewById(R.id.tvDestinationChName1);
        tvDestinationChName2 = (TextView) headerViews.findViewById(R.id.tvDestinationChName2);
        tvDestinationChName3 = (TextView) headerViews.findViewById(R.id.tvDestinationChName3);
        tvDestinationChNames = new TextView[]{tvDestinationChName1, tvDestinationChName2, tvDestinationChName3};

        ivDestinationImage1 = (ImageView) headerViews.findViewById(R.id.ivDestinationImage1);
        ivDestinationImage2 = (ImageView) headerViews.findViewById(R.id.ivDestinationImage2);
        ivDestinationImage3 = (ImageView) headerViews.findViewById(R.id.ivDestinationImage3);
        ivDestinationImages = new ImageView[]{ivDestinationImage1, ivDestinationImage2, ivDestinationImage3};
    }

    private void addFootViews() {
        // Inflates the "load more" footer that shows loading or no-more-data text at the end of
        // the list.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_load_more, null);
        loadStatus = (TextView) footerView.findViewById(R.id.tvLoadStatus);
        mListView.addFooterView(footerView);
        // Hidden at first; arrayCallBack and onScrollStateChanged show it with the matching text.
        footerView.setVisibility(View.GONE);
        // Setting the adapter again after addFooterView lets the list wrap it with the new footer
        // as well as the header.
        mListView.setAdapter(adapter);
        // The scroll listener is attached only here, so paging starts after the first non-empty
        // page and footerView is never null when it runs.
        mListView.setOnScrollListener(this);
    }

    private void loadFeedList() {
        // Full reset: clears the list, shows the animated loading view in place of the swipe
        // layout, and asks for page 1 again; arrayCallBack for code 20 reverses this when the page
        // arrives.
        isHasMore = true;
        mErrorView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mSwipeLayout.setVisibility(View.GONE);
        adapter.setFeeds((List<FeedBean>) null);
        mListView.setSelection(0);
        if (aniDrawable != null) {
            if (!aniDrawable.isRunning()) aniDrawable.start();
        }

        pageNum = 1;
        // Page 1 passes 0 where the load-more path passes lastFeedID.
        feedBiz.loadUserFeeds(regionId, 0, pageNum);
        feedBiz.loadSubscriptions();// 加载关注的列表
        feedBiz.loadRecommendedFeeds();
    }

    @Override
    protected void registerEvent() {
        eventBus.register(this);
    }

    @Override
    protected void unRegisterEvent() {
        eventBus.unregister(this);
    }

    @Click
    void id_right_btn() {
        AddFriendsActivity_.intent(baseActivity).start();
    }

    @Click
    void search_layout() {
        ExploreSearchActivity_.intent(this).start();
    }

    /**
     * Handles events from the event bus registered in registerEvent.
     */
    public void onEvent(PPEvent.CommonEvent event) {
        switch (event) {
            case EVENT_POST_FEED_SUCCESS:
                // After a new post, the list reloads from page 1, and the delayed smooth scroll
                // runs 200 ms later so it starts once the reset has taken effect.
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

    /**
     * 初始化头部专题
     */
    private void initTopicBannerViews(List<TopicBannerBean> topicBanners) {
        // Fills at most three slots; if fewer banners arrive, the remaining slots keep whatever
        // they showed before.
        for (int i = 0; i < 3; i++) {
            if (i < topicBanners.size()) {
                final TopicBannerBean bean = topicBanners.get(i);
                tvTopicNames[i].setText("#" + bean.name + "#");
                if (!TextUtils.isEmpty(bean.icon)) {
                    // The first topic image fills the full block height, while slots two and three
                    // are loaded at half size, e.g. 660 and 330 px for a 660 px block.
                    if (i == 0){
                        Picasso.with(getActivity())
                                .load(bean.icon)
                                .resize(imageSize,imageSize)
                                .centerCrop()
                                .into(ivTopicImages[i]);
                    }else{
                        Picasso.with(getActivity())
                                .load(bean.icon)
                                .resize(imageSize / 2,imageSize / 2)
                                .centerCrop()
                                .into(ivTopicImages[i]);
                    }
                } else if (!TextUtils.isEmpty(bean.attach)) {
                    Picasso.with(getActivity())
                            .load(bean.attach)
                            .resize(imageSize,imageSize)
                            .centerCrop()
                            .into(ivTopicImages[i]);
                }
                // Each image opens its own topic; bean is final so the listener keeps the banner
                // for this slot.
                ivTopicImages[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TopicInfoActivity_.intent(baseActivity).topicId(bean.topic_id).start();
                    }
                });
            }
        }
    }

    /**
     * 加载目的地信息
     */
    private void initDestinationBannerViews(List<DestinationBannerBean> destinationBanners){
        // Same three-slot rule as the topic banners; only a null save_path_small skips the image
        // load, and an empty string is still passed to Picasso.
        for (int i=0;i<3;i++){
            if (i < destinationBanners.size()){
                final DestinationBannerBean bean = destinationBanners.get(i);
                tvDestinationZhNames[i].setText(bean.name);
                tvDestinationChNames[i].setText(bean.ename);
                if (bean.save_path_small != null){
                    Picasso.with(getActivity())
                            .load(bean.save_path_small)
                            .resize(dsImageSize,dsImageSize)
                            .centerCrop()
                            .into(ivDestinationImages[i]);
                }
                ivDestinationImages[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole banner bean is handed to the destination screen, not just an
                        // id.
                        DestinationHomeActivity_.intent(baseActivity).country(bean).start();
                    }
                });
            }
        }
    }

    /**
     * Each feed action stores the item and its position before calling out. objectCallBack applies
     * the delete result to clickItem, whichever was set last, and like and unlike results to the
     * feed recorded when the request was sent.
     */
    @Override
    public void clickFeedAvatar(int position, FeedBean feedBean) {
        clickPosition = position;
        clickItem = feedBean;
        jumpToUserInfo();
    }

    @Override
    public void clickFeedPhoto(int position, FeedBean feedBean) {
        clickPosition = position;
        clickItem = feedBean;
        jumpToFeedInfo();
    }

    @Override
    public void clickFeedContent(int position, FeedBean feedBean) {
        clickPosition = position;
        clickItem = feedBean;
        jumpToFeedInfo();
    }

    @Override
    public void clickMorePhoto(int position, FeedBean feedBean) {
        clickPosition = position;
        clickItem = feedBean;
        browserPhotos();
    }

    @Override
    public void clickDiggBtn(int position, FeedBean feedBean) {
        clickPosition = position;
        clickItem = feedBean;
        requestDiggFeed();
    }

    @Override
    public void clickDelDiggBtn(int position, FeedBean feedBean) {
        clickPosition = position;
        clickItem = feedBean;
        requestDelDiggFeed();
    }

    @Override
    public void clickCommentBtn(int position, FeedBean feedBean) {
        clickPosition = position;
        clickItem = feedBean;
        jumpToFeedInfo();
    }

    @Override
    public void clickShareBtn(int position, FeedBean feedBean) {
        clickPosition = position;
        clickItem = feedBean;
        showSharePopWindow();
    }


    @Override
    public void clickDeleteBtn(int position, FeedBean feedBean) {
        clickPosition = position;
        clickItem = feedBean;
        deleteFeedItem();
    }

    @Override
    public void clickTopicBtn(int position,TopicsBean item) {
        jumpToTopicInfo(item);
    }

    @Override
    public void clickFollowBtn(int position, FeedBean feedBean) {
        clickedItem = feedBean;
        clickPos = position;
        FollowBean bean = feedBean.user.follow;
        // Only following decides the action: 0 follows and 1 unfollows, whatever follower is; any
        // other combination of values does nothing.
        if (bean.following == 0 && bean.follower == 0) {
            followTheUser();
        } else if (bean.following == 1 && bean.follower == 0) {
            unFollowTheUser();
        } else if (bean.following == 1 && bean.follower == 1) {
            unFollowTheUser();
        } else if (bean.following == 0 && bean.follower == 1) {
            followTheUser();
        }
    }

    private void jumpToUserInfo() {
        String test = clickItem.user.nick;
        long userId = clickItem.user_id;//跳转到用户详情，点击别人头像时
        UserInfoActivity_.intent(baseActivity).userId(userId).start();
    }

    private void browserPhotos() {//点击图片，打开图片浏览
        // Opens the image browser only when the feed has attachments, passing every save_path in
        // order and starting at the first.
        List<AttachesBean> _list = clickItem.attaches;
        if (_list != null && _list.size() > 0) {
            ArrayList<String> urlList = new ArrayList<>();
            for (AttachesBean item : _list) {
                urlList.add(item.save_path);
            }
            ImageBrowserActivity_.intent(baseActivity).mPhotos(urlList).mPosition(0).start();
            baseActivity.overridePendingTransition(R.anim.zoom_enter, 0);
        }
    }

    /**
     * diggItem is copied before the request so the reply, handled under codes 3 and 4, changes
     * this feed's flag and count.
     */
    private void requestDiggFeed() {
        diggItem = clickItem;
        long feedId = clickItem.feed_id;
        feedBiz.likeFeed(feedId);
    }

    private void requestDelDiggFeed() {
        diggItem = clickItem;
        long feedId = clickItem.feed_id;
        feedBiz.unlikeFeed(feedId);
    }

    private void jumpToFeedInfo() {
        String img = clickItem.user.avatar;
        long feedId = clickItem.feed_id;
        FeedInfoActivity_.intent(baseActivity).feedId(feedId).start();
    }

    private void showSharePopWindow() {
        // The popup is anchored at the bottom center of the host activity's rootLayout view, which
        // must exist in that activity's layout.
        popWindow.showAtLocation((View) getActivity().findViewById(R.id.rootLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void deleteFeedItem() {
        // Asks for confirmation first; nothing is sent unless the success button is pressed.
        DialogTips dialog = new DialogTips(getActivity(),
                getResources().getString(R.string.hint),
                getResources().getString(R.string.sure_to_delete_information),
                getResources().getString(R.string.sure), true, true);
        dialog.SetOnCancelListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        dialog.SetOnSuccessListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // The progress bar shown here is dismissed in objectCallBack, which dismisses it
                // for codes 6, 106 and 109.
                baseActivity.progressBar.show();
                // clickItem is read when the button is pressed, not when the dialog opened.
                long feedId = clickItem.feed_id;
                feedBiz.getFeedStatus(feedId);
            }
        });
        dialog.show();
    }

    private void jumpToTopicInfo(TopicsBean item) {//跳转到话题详情
        long topicId = item.topic_id;
        TopicInfoActivity_.intent(baseActivity).topicId(topicId).start();
    }

    private void followTheUser() {
        // Shows the progress bar and hands clickedItem's user_id to mineBiz; the result reaches
        // objectCallBack, which dismisses the bar for codes 106 and 109.
        baseActivity.progressBar.show();
        mineBiz.loadUserDetail(clickedItem.user.user_id);
    }

    private void unFollowTheUser() {
        baseActivity.progressBar.show();
        mineBiz.loadUserGallery(clickedItem.user.user_id);
    }

    /**
     * 所有成功回调
     */
    @Override
    public void arrayCallBack(int method, List<? extends Object> datas) {
        // Stops the refresh indicator for every method code, including the banner results.
        mSwipeLayout.setRefreshing(false);
        if (20 == method) {
            // feed list page
            isLoadingMore = false;
            //是否显示正在加载
            if (pageNum == 1) {
                mSwipeLayout.setRefreshing(false);
            } else {
                // For pages after the first, hides the "loading" footer that onScrollStateChanged
                // showed.
                footerView.setVisibility(View.GONE);
            }
            // The spinner is hidden only if its animation was running, which is the case after
            // loadFeedList.
            if (aniDrawable != null) {
                if (aniDrawable.isRunning()) {
                    aniDrawable.stop();
                    mLoadingView.setVisibility(View.GONE);
                }
            }

            List<FeedBean> feeds = (List<FeedBean>) datas;
            if (feeds != null) {
                mSwipeLayout.setVisibility(View.VISIBLE);
                if (feeds.size() > 0) {
                    // The footer and scroll listener are added once, on the first non-empty page.
                    if (mListView.getFooterViewsCount() == 0) addFootViews();
                }
                if (feeds != null && feeds.size() > 0) {
                    lastFeedID = feeds.get(feeds.size() - 1).feed_id;
                }

                // A page shorter than 20 ends paging: e.g. 20 items keep isHasMore true, while 12
                // items show the no-more-data footer and block further scroll loads.
                if (feeds.size() < 20) {
                    if (footerView != null) {
                        footerView.setVisibility(View.VISIBLE);
                        loadStatus.setText(R.string.no_more_data);
                    }
                    isHasMore = false;
                }
                if (pageNum == 1) {
                    // An empty first page shows the empty view in place of the list.
                    if (feeds.size() == 0) {
                        mListView.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        firstFeedID = feeds.get(0).feed_id;
                        mListView.setVisibility(View.VISIBLE);
                        adapter.setFeeds(feeds);
                        mListView.setSelection(0);
                    }
                } else {
                    adapter.appendFeeds(feeds);
                }
            } else {
                // A failed page shows the error view only when nothing is listed yet, so a failed
                // load-more keeps the current list.
                if (adapter.getCount() == 0) {
                    mErrorView.setVisibility(View.VISIBLE);
                }
                log.e("arraylist is null");
            }
        } else if (31 == method) {
            // topic banners
            List<TopicBannerBean> bList = (List<TopicBannerBean>) datas;
            // A null or empty banner list hides the whole topic section in the header.
            if (bList != null) {
                if (bList.size() > 0) {
                    layoutTopics.setVisibility(View.VISIBLE);
                    initTopicBannerViews(bList);
                } else {
                    layoutTopics.setVisibility(View.GONE);
                }
            } else {
                layoutTopics.setVisibility(View.GONE);
            }
        } else if (27 == method){
            // destination banners
            List<DestinationBannerBean> bList = (List<DestinationBannerBean>) datas;
            // Same rule as the topics: the destination section shows only when at least one banner
            // arrived.
            if (bList != null){
                if (bList.size() > 0){
                    layoutDests.setVisibility(View.VISIBLE);
                    initDestinationBannerViews(bList);
                }else {
                    layoutDests.setVisibility(View.GONE);
                }
            }else {
                layoutDests.setVisibility(View.GONE);
            }

        }
    }

    /**
     * object回调
     */
    @Override
    public void objectCallBack(int method, Object result) {
        // Dismisses the progress bar for delete, follow and unfollow before checking the result,
        // so it also closes when the result is null.
        if (6 == method || 106 == method || 109 == method) {
            baseActivity.progressBar.dismiss();
        }
        if (3 == method) {
            // feed liked
            if (result != null) {
                String json = result.toString();
                log.d(json);
                // Like and unlike change the cached item in place and redraw, without reloading
                // the feed.
                diggItem.actions.digg = true;
                diggItem.digg_count++;
                adapter.notifyDataSetChanged();
            }
        } else if (4 == method) {
            // like removed
            if (result != null) {
                String json = result.toString();
                log.d(json);
                diggItem.actions.digg = false;
                diggItem.digg_count--;
                adapter.notifyDataSetChanged();
            }
        } else if (6 == method) {
            // feed deleted
            if (result != null) {
                String json = result.toString();
                log.d(json);
                // Removes the feed currently held in clickItem from the adapter.
                adapter.removeFeed(clickItem);
            }
        } else if (106 == method) {
            // user followed
            if (result != null) {
                showToastShort(getResources().getString(R.string.followed) + clickedItem.user.nick);
                // The result must be a FollowBean; it replaces the user's follow state and the row
                // at clickPos is redrawn with it.
                FollowBean item = (FollowBean) result;
                clickedItem.user.follow = item;
                adapter.replaceItem(clickedItem, clickPos);
            }
        } else if (109 == method) {
            // user unfollowed
            if (result != null) {
                showToastShort(getResources().getString(R.string.unattentioned) + clickedItem.user.nick);
                FollowBean item = (FollowBean) result;
                clickedItem.user.follow = item;
                adapter.replaceItem(clickedItem, clickPos);
            }
        }
    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Handles every button in the share popup; the popup closes first, and any button id
            // not listed below does nothing more.
            popWindow.dismiss();
            AttachesBean shareBean = null;
            String location = "";
            // Location text and the share image are taken only when the feed has attachments;
            // otherwise shareBean stays null and location stays empty.
            if (clickItem.attaches != null && clickItem.attaches.size() > 0) {
                shareBean = clickItem.attaches.get(0);
                LocationBean locationBean = clickItem.location;
                if (locationBean != null) {
                    // Country and city are joined with nulls read as empty, e.g. country "A" with
                    // a null city gives "A"; if both are missing, the location's name is used.
                    location = (locationBean.country == null ? "" : locationBean.country)
                            + (locationBean.city == null ? "" : locationBean.city);
                    if (TextUtils.isEmpty(location)) location = locationBean.name;
                }
            }
            // Title is the look string, the author's nick, the in string, the location and the
            // one_s_paipai string joined in that order.
            String title = getResources().getString(R.string.look) + clickItem.user.nick
                    + getResources().getString(R.string.in) + location
                    + getResources().getString(R.string.one_s_paipai);
            // The shared link carries the feed's user_id and feed_id as query parameters.
            final String contentUrl = "http://203.0.113.1/app/share?user_id=" + clickItem.user_id + "&feed_id=" + clickItem.feed_id;
            switch (v.getId()) {
                case R.id.shareCopyBtn:
                    MyUtils.copyToClipBoard(baseActivity, contentUrl);
                    showToastShort(R.string.has_copyed);
                    break;
                case R.id.sharePyqBtn:
                    shareUtils.shareByWeChatPy(title, contentUrl,shareBean);
                    break;
                case R.id.shareWeiXinBtn:
                    shareUtils.shareWeChatContent(title, clickItem.content, contentUrl,shareBean);
                    break;
                case R.id.shareWeiBoBtn:
                    WeiboShareActivity_.intent(baseActivity).shareTitle(title).shareUrl(contentUrl).shareBean(shareBean).start();
                    break;
            }
        }
    };

    /**
     * 下来刷新
     */
    @Override
    public void onRefresh() {
        // Refresh restarts paging at page 1; with an empty list it does the full reset, otherwise
        // the current rows stay visible until page 1 replaces them in arrayCallBack.
        pageNum = 1;
        isHasMore = true;
        if (adapter.getCount() == 0) {
            loadFeedList();
        } else {
            mLoadingView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            mErrorView.setVisibility(View.GONE);
            // Asks for page 1 with 0 in place of a last feed id, the same request loadFeedList
            // makes.
            feedBiz.loadUserFeeds(regionId, 0, pageNum);
            if (regionId == 0) {
                feedBiz.loadRecommendedTags();
                feedBiz.loadSubscriptions();// 加载关注的列表
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // Loads the next page only when scrolling stops with the last row visible;
                // getCount includes the header and footer, so the footer row counts as the end of
                // the list.
                if (mListView.getLastVisiblePosition() == mListView.getCount() - 1 && isHasMore && !isLoadingMore) {
                    footerView.setVisibility(View.VISIBLE);
                    loadStatus.setText(R.string.loading);
                    // isLoadingMore blocks repeat requests until arrayCallBack clears it, and the
                    // next page is requested after lastFeedID.
                    isLoadingMore = true;
                    pageNum++;
                    feedBiz.loadUserFeeds(regionId, lastFeedID, pageNum);
                }
                break;
        }
    }

}
