/*
 * Displays a paged list of feeds, optionally filtered by tag and region, and lets the user like,
 * unlike, share and delete feeds or open their details. Loads start from loadFeedList,
 * pull-to-refresh or scrolling to the bottom, and all of them go through feedBiz. Results come
 * back through arrayCallBack for pages and objectCallBack for like, unlike and delete, and both
 * write into the adapter. Adapter taps store the feed and its position in clickItem/clickPosition
 * before the follow-up method reads them, and event-bus events change that same item. pageNum and
 * isHasMore together decide whether another page may be requested.
 */
package com.daldavex.paipai.ui.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.FeedListAdapter;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.base.BaseFragment;
import com.daldavex.paipai.biz.FeedRepository;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.models.AttachesBean;
import com.daldavex.paipai.models.FeedBean;
import com.daldavex.paipai.models.LocationBean;
import com.daldavex.paipai.models.TopicsBean;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.ui.FeedInfoActivity_;
import com.daldavex.paipai.ui.ImageBrowserActivity_;
import com.daldavex.paipai.ui.TopicInfoActivity_;
import com.daldavex.paipai.ui.UserInfoActivity_;
import com.daldavex.paipai.ui.WeiboShareActivity_;
import com.daldavex.paipai.utils.MyUtils;
import com.daldavex.paipai.utils.ShareUtils;
import com.daldavex.paipai.utils.UserUtils;
import com.daldavex.paipai.views.SharePopWindow;
import com.daldavex.paipai.views.dialog.DialogTips;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as refresh, scroll and adapter-action listener, and as the array and object callback that
 * feedBiz reports results to.
 */
public class HomeExploreFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, FeedListAdapter.FeedActionListener, BaseCallbacks.ArrayCallback, BaseCallbacks.ObjectCallback {

    View mErrorView;

    ListView mListView;

    SwipeRefreshLayout mSwipeLayout;

    ImageView mLoadingView;

    View mEmptyView;

    /**
     * Restarts loading from page one, showing the loading animation again.
     */
    void mErrorView() {
        loadFeedList();
    }

    // 标签id
    private int tagId;
    // 区域id
    private int regionId;

    /**
     * Every page, like, unlike and delete request goes through this repository, and its answers
     * come back asynchronously through arrayCallBack or objectCallBack.
     */
    FeedRepository feedBiz; //业务逻辑
    UserUtils userUtils; //用户逻辑
    ShareUtils shareUtils; //分享逻辑
    private UserDetailBean userDetails;

    FeedListAdapter adapter;

    /**
     * Page 1 replaces the adapter content and higher pages append to it; loadFeedList, onRefresh
     * and EVENT_POST_FEED_SUCCESS set it back to 1.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    private String tokenStr;
    private boolean isCurrentActive = true;//当前是否显示在最前

    private View footerView;    //listview的footerView
    private TextView loadStatus;  //footerView中文字显示
    /**
     * Doubles as a request lock: the scroll handler sets it false before asking for the next page,
     * so further idle events at the bottom send nothing until arrayCallBack sets it again.
     */
    private boolean isHasMore = true; //是否有更多数据

    private AnimationDrawable aniDrawable;

    SharePopWindow popWindow;
    /**
     * Set by each feed tap handler before the follow-up action runs; share, delete and the digg
     * and comment events all read it later, so it always means the most recently tapped feed.
     */
    FeedBean clickItem;
    private int clickPosition;//点击的是哪一项
    /**
     * Copies of clickItem/clickPosition taken when a like or unlike is sent, so objectCallBack
     * changes that feed even if another feed is tapped before the answer arrives.
     */
    private FeedBean diggItem;
    private int diggPosition;

    /**
     * A tagId of 0 loads the unfiltered feed, and any other value loads by tag and region. The
     * first load in onActivityCreated reads both values, so set them before that.
     */
    public void setTagAndRegion(int tagId, int regionId) {
        this.tagId = tagId;
        this.regionId = regionId;
    }

    /**
     * Registers this fragment with the adapter and with both feedBiz callback lists, so results
     * reach arrayCallBack and objectCallBack. The cast requires the loading view's drawable to be
     * an AnimationDrawable.
     */
    void afterViews() {
        adapter.setListener(this);
        mListView.setSelector(R.color.transparent);
        feedBiz.addArrayCallback(this);
        feedBiz.addObjectCallback(this);
        popWindow = new SharePopWindow(getActivity(), itemsOnClick);
        userDetails = userUtils.getUserDetails();
        aniDrawable = (AnimationDrawable) mLoadingView.getDrawable();
    }

    /**
     * 添加Listview的FootView
     */
    private void addFootViews() {
        // The footer is inflated with a null parent, and loadStatus then shows either the loading
        // text or the no-more-data text.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_load_more, null);
        loadStatus = (TextView) footerView.findViewById(R.id.tvLoadStatus);
        mListView.addFooterView(footerView);
        // The adapter and the scroll listener are attached here, after the footer, so paging by
        // scroll is only possible once the first non-empty page has arrived.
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

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The refresh listener must be set before the first load so that pull-to-refresh and the
        // initial request both report to arrayCallBack.
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.purple, R.color.yellow, R.color.blue, R.color.orange);
        super.onActivityCreated(savedInstanceState);
        tokenStr = MyUtils.getPara("AccessToken", baseActivity);
        loadFeedList();
    }

    private void loadFeedList() {
        // Resets paging to a fresh first page and hides the error and empty views, so a retry
        // after a failure starts from a clean state.
        pageNum = 1;
        isHasMore = true;
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        // Starts the animation only when it is not already running, so repeated calls do not
        // restart it.
        if (aniDrawable != null && !aniDrawable.isRunning()) {
            aniDrawable.start();
        }
        // tagId 0 selects the unfiltered request; for example, tagId 5 with regionId 2 asks
        // loadFeedsByRange for page 1 with 20 items.
        if (tagId == 0) {
            feedBiz.loadFeeds(pageNum, pageSize);
        } else {
            feedBiz.loadFeedsByRange(tagId, regionId, pageNum, pageSize);
        }
    }

    @Override
    public void arrayCallBack(int type, List<? extends Object> arrayList) {
        // The first page came from a refresh or an initial load, so the swipe spinner stops; a
        // later page came from scrolling, so the loading footer is hidden.
        if (pageNum == 1) {
            mSwipeLayout.setRefreshing(false);
        } else {
            log.e("arrayCallBack " + mSwipeLayout.isRefreshing() + "  pageNum is : " + pageNum);
            footerView.setVisibility(View.GONE);
        }

        // The loading animation only runs for loads started by loadFeedList, so it is stopped and
        // hidden only when it is running.
        if (aniDrawable != null && aniDrawable.isRunning()) {
            aniDrawable.stop();
            mLoadingView.setVisibility(View.GONE);
        }
        switch (type) {
            // Type 2 is the only result type this method handles; any other type is ignored.
            case 2: //user feeds
                mSwipeLayout.setRefreshing(false);
                if (arrayList != null) {
                    // The footer is added once, on the first non-empty result, because
                    // getFooterViewsCount is 0 only before addFootViews has run.
                    if (arrayList.size() > 0 && mListView.getFooterViewsCount() == 0) {
                        addFootViews();
                    }
                    // Only pages after the first can end paging. With pageSize 20, page 3
                    // returning 7 items shows "no more data" and leaves isHasMore false, while
                    // page 1 returning 7 items keeps it true.
                    if (arrayList.size() < pageSize && pageNum > 1) {
                        footerView.setVisibility(View.VISIBLE);
                        loadStatus.setText(R.string.no_more_data);
                        isHasMore = false;
                    } else {
                        isHasMore = true;
                    }

                    // Page 1 replaces the adapter content and later pages append to it. An empty
                    // first page hides the list and shows the empty view; a non-empty one shows
                    // the list again.
                    if (pageNum == 1) {
                        if (arrayList.size() == 0) {
                            mListView.setVisibility(View.GONE);
                            mEmptyView.setVisibility(View.VISIBLE);
                        } else {
                            mListView.setVisibility(View.VISIBLE);
                            adapter.setFeeds((List<FeedBean>) arrayList);
                        }
                    } else {
                        adapter.appendFeeds((List<FeedBean>) arrayList);
                    }
                } else {
                    // A null list means the request failed; the error view appears only when
                    // nothing is on screen, so existing feeds stay visible after a failed refresh
                    // or page.
                    if (adapter.getCount() == 0) {
                        mErrorView.setVisibility(View.VISIBLE);
                    }
                    log.e("arraylist is null");
                }

                break;
        }
    }

    @Override
    protected void registerEvent() {
        // Registration makes the two onEvent methods receive click and common events.
        eventBus.register(this);
    }

    @Override
    protected void unRegisterEvent() {
        eventBus.unregister(this);
    }

    /**
     * show full screen pictures
     */
    private void browserPhotos() {

        // Collects the save_path of every attachment in order and opens the image browser at the
        // first one. Feeds with no attachments or a null list open nothing.
        List<AttachesBean> attaches = clickItem.attaches;
        if (attaches != null && attaches.size() > 0) {
            ArrayList<String> allPhotos = new ArrayList<>();

            for (AttachesBean attachesBean : attaches) {
                allPhotos.add(attachesBean.save_path);
            }
            ImageBrowserActivity_.intent(baseActivity).mPhotos(allPhotos).mPosition(0).start();
            baseActivity.overridePendingTransition(R.anim.zoom_enter, 0);
        }
    }

    private void jumpToUserInfo() {
        String username = clickItem.user.nick;
        long user_id = clickItem.user_id;
        UserInfoActivity_.intent(baseActivity).userId(user_id).start();

    }

    private void jumpToFeedInfo() {
        String avatar = clickItem.user.avatar;
        long feed_id = clickItem.feed_id;
        FeedInfoActivity_.intent(baseActivity).feedId(feed_id).start();
    }

    private void jumpToTopicInfo(TopicsBean item) {
        long topic_id = item.topic_id;
        TopicInfoActivity_.intent(baseActivity).topicId(topic_id).start();
    }

    private void requestDiggFeed() {
        // The target is saved before sending because clickItem can be replaced by another tap
        // before the like result arrives.
        diggItem = clickItem;
        diggPosition = clickPosition;
        long feed_id = clickItem.feed_id;
        feedBiz.likeFeed(feed_id);
    }

    private void requestDelDiggFeed() {
        diggItem = clickItem;
        diggPosition = clickPosition;
        long feed_id = clickItem.feed_id;
        feedBiz.unlikeFeed(feed_id);
    }

    private void deleteFeedItem() {
        // The dialog only asks for confirmation. The delete request runs in the success listener,
        // and its result, object type 6, removes the feed in objectCallBack.
        final DialogTips loginDialog = new DialogTips(getActivity(), getResources().getString(R.string.hint),
                getResources().getString(R.string.sure_to_delete_information), getResources().getString(R.string.sure), true, true);
        loginDialog.SetOnCancelListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        loginDialog.SetOnSuccessListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                baseActivity.progressBar.show();
                // clickItem is read when the user confirms, not when the dialog opened.
                long feed_id = clickItem.feed_id;
                feedBiz.getFeedStatus(feed_id);
            }
        });

        loginDialog.show();
    }

    /**
     * 弹出分享窗口
     */
    private void showSharePopWindow() {
        // Shows the share popup at the bottom centre of the activity's rootLayout, and
        // itemsOnClick handles the chosen button.
        popWindow.showAtLocation((View) getActivity().findViewById(R.id.rootLayout),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 实际点击分享方法
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            popWindow.dismiss();
            String location = "";
            AttachesBean bean = null;
            // The first attachment becomes the share image, or null if the list is empty. The
            // location text is only built when attaches is non-null.
            if (clickItem.attaches != null) {
                bean = clickItem.attaches.isEmpty() ? null : clickItem.attaches.get(0);
                LocationBean location1 = clickItem.location;
                // Joins country and city with no separator; for example, country "Japan" with a
                // null city gives "Japan".
                if (location1 != null) {
                    location = (location1.country == null ? "" : location1.country)
                            + (location1.city == null ? "" : location1.city);
                    // Falls back to the location's own name when country and city are both null or
                    // empty.
                    if (TextUtils.isEmpty(location)) {
                        location = location1.name;
                    }
                }
            }
            String shareTitle = getResources().getString(R.string.look) + clickItem.user.nick + getResources().getString(R.string.in) + location + getResources().getString(R.string.one_s_paipai);
            String shareUrl = "http://203.0.113.10/app/share?user_id=" + clickItem.user_id + "&feed_id=" + clickItem.feed_id;
            // Each button uses the same title and URL: WeChat also sends the feed content, Weibo
            // opens a separate share screen, and copy puts the URL on the clipboard.
            switch (v.getId()) {
                case R.id.shareWeiXinBtn:
                    shareUtils.shareWeChatContent(shareTitle, clickItem.content, shareUrl, bean);
                    break;
                case R.id.sharePyqBtn:
                    shareUtils.shareByWeChatPy(shareTitle, shareUrl, bean);
                    break;
                case R.id.shareWeiBoBtn:
                    WeiboShareActivity_.intent(baseActivity).shareTitle(shareTitle).shareUrl(shareUrl).shareBean(bean).start();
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

    public void onEvent(PPEvent.ClickEvent data) {
        switch (data) {
        case EVENT_DEL_DIGG: //取消点赞
            // Applies a like, unlike or comment made on another screen to the last tapped feed, by
            // changing its flag or counter in place.
            if (clickItem != null && adapter!=null) {
                log.e("EVENT_DEL_DIGG 取消点赞");
                clickItem.actions.digg = false;
                --clickItem.digg_count;
                // updateFeedIfSame is given the stored position together with the changed item.
                adapter.updateFeedIfSame(clickPosition, clickItem);
            }
            break;
        case EVENT_DIGG:
            if (clickItem != null && adapter!=null) {
                log.e("EVENT_DIGG 点赞");
                clickItem.actions.digg = true;
                ++clickItem.digg_count;
                adapter.updateFeedIfSame(clickPosition, clickItem);
            }
            break;
        case EVENT_FEED_INFO_DIGG:
        case EVENT_FEED_INFO_CONMENT:
            break;
        case EVENT_COMMENT:
            if (clickItem != null && adapter!=null) {
                ++clickItem.comment_count;
                adapter.updateFeedIfSame(clickPosition, clickItem);
            }
            break;
        case EVENT_CLICK_MAIN_BOTTOM:
            // The event carries the bottom tab index, and tab 0 reloads only when the list is
            // still empty.
            Integer objIndex = (Integer) data.getObject();
            if (objIndex == 0) {
                if (adapter.getCount() == 0) {
                    loadFeedList();
                }
            }
            break;
        case EVENT_CLICK_HOME_TWICE:
            // The scroll to the top is posted with a 200 ms delay.
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListView.smoothScrollToPosition(0);
                }
            }, 200);
            break;
        default:
            log.d("该事件未定义:" + data);
            break;
        }
    }

    public void onEvent(PPEvent.CommonEvent comEvent) {
        switch (comEvent) {
            case EVENT_POST_FEED_SUCCESS:
                // After a new post the list reloads from page 1 with the swipe spinner showing and
                // jumps to the top; arrayCallBack then replaces the content and stops the spinner.
                pageNum = 1;
                mSwipeLayout.setRefreshing(true);
                loadFeedList();
                mListView.setSelection(0);
                break;


            default:
                log.e("未注册该事件");
                break;
        }
    }

    /**
     * The response body is only logged. Like and unlike results are applied to the item and
     * position recorded when the request was sent; delete results are applied to clickItem.
     */
    @Override
    public void objectCallBack(int objectType, Object obj) {
        switch (objectType) {
            // Type 3 is a like result and type 4 an unlike result. Both change the saved diggItem
            // and then redraw the list.
            case 3: //digg feed
                if (obj != null) {
                    String objStr = obj.toString();
                    log.d(objStr);
                    diggItem.actions.digg = true;
                    ++diggItem.digg_count;
                    adapter.updateFeedIfSame(diggPosition, diggItem);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 4: //del digg feed
                if (obj != null) {
                    String objStr = obj.toString();
                    log.d(objStr);
                    diggItem.actions.digg = false;
                    --diggItem.digg_count;
                    adapter.updateFeedIfSame(diggPosition, diggItem);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 6:
                if (obj != null) {
                    String objStr = obj.toString();
                    log.d(objStr);
                    // Removes the feed that was tapped before the delete was confirmed.
                    adapter.removeFeed(clickItem);
                }
                break;
        }
    }

    @Override
    public void clickFeedAvatar(int position, FeedBean item) {
        // Each tap handler stores the position and feed first, because the method it calls next
        // reads clickItem.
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
        jumpToFeedInfo();
    }

    @Override
    public void clickShareBtn(int position, FeedBean item) {
        clickPosition = position;
        clickItem = item;
        showSharePopWindow();
    }

    @Override
    public void clickDeleteBtn(int position, FeedBean item) {
        clickPosition = position;
        clickItem = item;
        deleteFeedItem();
    }

    @Override
    public void clickTopicBtn(int position, TopicsBean item) {
        // Topic taps pass the topic directly and leave clickItem and clickPosition unchanged.
        jumpToTopicInfo(item);
    }

    @Override
    public void shareWeibo(int position, FeedBean item) {
    }

    @Override
    public void shareWeChat(int position, FeedBean item) {
    }

    @Override
    public void sharepengYou(int position, FeedBean item) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) { //当开始滑动
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
            // The bottom check counts the footer. With 20 feeds the count is 21, so stopping with
            // position 20 visible requests page 2, but only while isHasMore is true.
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // 滚动到底部
                if (mListView.getLastVisiblePosition() == mListView.getCount() - 1 && isHasMore) {
                    footerView.setVisibility(View.VISIBLE);
                    loadStatus.setText(R.string.loading);
                    // Cleared before the request is sent to block duplicate page requests;
                    // arrayCallBack sets it again from the size of the result.
                    isHasMore = false;
                    pageNum++;
                    if (tagId == 0) {
                        feedBiz.loadFeeds(pageNum, pageSize);
                    } else {
                        feedBiz.loadFeedsByRange(tagId, regionId, pageNum, pageSize);
                    }
                }

                if (mListView.getFirstVisiblePosition() == 0) {

                }
                break;
        }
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
        // Redraws the rows so that changes made while paused, such as counters updated by events,
        // become visible.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    public void refreshHomeExploreFragment() {
        // Only jumps to the top and does not reload.
        mListView.setSelection(0);
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        isHasMore = true;
        // An empty adapter gets the full reload with the loading animation. Otherwise page 1 is
        // requested quietly while the current feeds stay shown, and arrayCallBack replaces them.
        if (adapter.getCount() == 0) {
            loadFeedList();
        } else {
            // Uses the same tagId rule as loadFeedList: 0 loads the unfiltered feed, and any other
            // value loads by tag and region.
            if (tagId == 0) {
                feedBiz.loadFeeds(pageNum, pageSize);
            } else {
                feedBiz.loadFeedsByRange(tagId, regionId, pageNum, pageSize);

            }
        }
    }


}
