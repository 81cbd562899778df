/*
 * Runs a keyword search over feeds, users, topics and destinations, shows the grouped result in a
 * list, and lets the user act on each row. Each text change resets paging and calls
 * feedBiz.loadFeedsByKeyword. Scrolling to the list's bottom asks for the next page. Every reply
 * from feedBiz or mineBiz comes back through objectCallBack, which tells requests apart by an
 * integer tag. Row taps arrive through the adapter's ItemActionListener methods. These first store
 * the tapped bean in clickItem, clickedItem, clickTopicItem or clickCountryItem, so the later
 * callback or share click knows which row it concerns.
 */
package com.daldavex.paipai.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.biz.FeedRepository;
import com.daldavex.paipai.biz.UserApi;
import com.daldavex.paipai.adapter.SearchListAdapter;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.models.AttachesBean;
import com.daldavex.paipai.models.DestinationBannerBean;
import com.daldavex.paipai.models.FeedBean;
import com.daldavex.paipai.models.LocationBean;
import com.daldavex.paipai.models.SearchBean;
import com.daldavex.paipai.models.TopicsBean;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.utils.MyUtils;
import com.daldavex.paipai.utils.ShareUtils;
import com.daldavex.paipai.views.SharePopWindow;
import com.daldavex.paipai.views.dialog.DialogTips;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is the adapter's action listener, the list's scroll listener and the callback
 * target of both business beans, so every reply lands in objectCallBack on this instance.
 */
@EActivity(R.layout.activity_search)
public class ExploreSearchActivity extends BaseActivity implements ListView.OnScrollListener, SearchListAdapter.ItemActionListener, BaseCallbacks.ObjectCallback {

    @ViewById
    EditText label_edit;
    /**
     * Shown only when a first page has no feed, user, topic or country and the box still holds
     * text; hidden on every tag 26 reply and when the text is cleared.
     */
    @ViewById
    LinearLayout null_search_res_layout;
    /**
     * The list gets its adapter only inside addFootViews, so it has none until the first non-null
     * search result arrives.
     */
    @ViewById
    ListView listview;

    @ViewById
    ImageView mLoadingView;

    /**
     * Holds the grouped search result: setData replaces it on page 1, appendFeeds adds feeds from
     * later pages.
     */
    @Bean
    SearchListAdapter adapter;

    @Bean
    FeedRepository feedBiz;

    /**
     * Reports through setTagCallback to objectCallBack; the follow and subscribe helpers below
     * each send one request through it.
     */
    @Bean
    UserApi mineBiz;

    @Bean
    ShareUtils shareUtils;

    @Click
    void id_right_btn() {
        finish();
    }


    @AfterViews
    void afterViews() {

        // Callbacks are registered before any request can be sent, because all replies are
        // delivered to this instance.
        adapter.setItemActionListener(this);
        feedBiz.setCallback(this);
        mineBiz.setTagCallback(this);
        // itemsOnClick is a field initializer, so it is already set when the share window is built
        // here.
        popWindow = new SharePopWindow(this, itemsOnClick);

        // No delay is applied: every change that leaves text in the box sends a page-1 request at
        // once.
        label_edit.addTextChangedListener(mTextWatcher);


        // When the keyboard's search key is pressed, the current keyword is sent again for the
        // current pageNum. True is returned for that action even when content is empty, so the key
        // is consumed without a request.
        label_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(content)) {
                        if (!aniDrawable.isRunning()) aniDrawable.start();
                        feedBiz.loadFeedsByKeyword(content, pageNum);
                    }
                    return true;
                }
                return false;

            }
        });

        // Assigned after the listeners are attached; objectCallBack checks it for null before
        // stopping it.
        aniDrawable = (AnimationDrawable) mLoadingView.getDrawable();
        showSoftInpout();
    }

    /**
     * Builds the load-more footer and keeps its tvLoadStatus view for status text. Clearing the
     * text removes the footer, so the next result calls this again: it inflates a fresh footer and
     * sets the adapter and scroll listener again.
     */
    private void addFootViews() {
        footerView = LayoutInflater.from(this).inflate(
                R.layout.view_load_more, null);
        loadStatus = (TextView) footerView
                .findViewById(R.id.tvLoadStatus);
        listview.addFooterView(footerView);
        // Stays hidden until a short page arrives or a next page is being loaded.
        footerView.setVisibility(View.GONE);
        listview.setAdapter(adapter);
        listview.setOnScrollListener(this);
    }

    /**
     * Focuses the box and asks for the soft keyboard 200 ms later; java.util.Timer runs that task
     * on its own background thread, not the UI thread.
     */
    private void showSoftInpout() {
        label_edit.requestFocus();
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(label_edit, InputMethodManager.SHOW_FORCED);

                inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }, 200);
    }

    /**
     * Cleared when a page holds fewer than 20 feeds; every text change sets it back to true.
     */
    private boolean isHasMore = true;
    /**
     * Set by the scroll listener before it asks for a page and cleared on any tag 26 reply, so
     * scrolling keeps at most one page request pending.
     */
    private boolean isLoadingMore;
    /**
     * Starts at 1 for each keyword and is raised by the scroll listener; objectCallBack reads it
     * to choose between replacing the list (page 1) and appending feeds.
     */
    int pageNum = 1;
    AnimationDrawable aniDrawable;

    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // All paging state is reset on each change, so a new keyword always starts over at
            // page 1 with more pages allowed.
            content = s.toString();
            pageNum = 1;
            isHasMore = true;
            isLoadingMore = false;

            if (null != content && content.length() > 0) {

                // Lets replies through again once text is present.
                cancelTask = false;
                mLoadingView.setVisibility(View.VISIBLE);
                if (!aniDrawable.isRunning()) aniDrawable.start();

                    feedBiz.loadFeedsByKeyword(content, pageNum);
            } else {
                // With the text cleared, later replies are ignored, the adapter is emptied and the
                // footer dropped. For example, typing "ab" and then deleting both characters makes
                // objectCallBack skip the replies still pending for "a" and "ab".
                cancelTask = true;
                pageNum = 1;
                ExploreSearchActivity.this.content = "";
                adapter.clear();
                if (listview.getFooterViewsCount() > 0)
                    listview.removeFooterView(footerView);
                if (null_search_res_layout.isShown())
                    null_search_res_layout.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    boolean cancelTask;


    /**
     * Single entry point for every reply. The spinner is stopped whatever the tag, before the
     * cancelTask check.
     */
    @Override
    public void objectCallBack(int tag, Object obj) {
        if (aniDrawable != null && aniDrawable.isRunning()) {
            aniDrawable.stop();
            mLoadingView.setVisibility(View.GONE);
        }
        // Dismisses progressBar, which deleteFeedItem's confirm action shows, even while
        // cancelTask is set.
        if (6 == tag) progressBar.dismiss();
        if (!cancelTask) {
            // Tag 26 carries a SearchBean page for the current keyword.
            if (26 == tag) {
                if (null_search_res_layout.isShown())
                    null_search_res_layout.setVisibility(View.GONE);

                // Cleared before the null check, so a null reply still lets the scroll listener
                // ask again, with pageNum left where it was advanced.
                isLoadingMore = false;
                if (obj == null) return;
                    SearchBean searchBean = (SearchBean) obj;

                    // The footer, and with it the adapter, is attached on the first non-null
                    // result after the list had no footer.
                    if (searchBean != null) {
                        //show footer
                        if (listview.getFooterViewsCount() == 0)
                            addFootViews();
                    }

                    // A page holding fewer than 20 feeds is taken as the last one. After that, isHasMore
                    // stops the scroll listener from asking for more until the keyword changes.
                    if (searchBean.feed == null || searchBean.feed.size() < 20) {
                        footerView.setVisibility(View.VISIBLE);
                        loadStatus.setText(R.string.no_more_data);
                        isHasMore = false;
                    }
                    // Page 1 replaces the whole list, and later pages only append feeds. For
                    // example, page 1 with 20 feeds goes to setData. Scrolling then asks for page
                    // 2, which returns 7: those are appended and "no more data" is shown.
                    if (pageNum == 1) {

                        // The result counts as empty only when all four lists are null or have
                        // size 0.
                        if ((searchBean.feed == null || searchBean.feed.size() == 0) && (searchBean.user == null || searchBean.user.size() == 0) && (searchBean.topic == null || searchBean.topic.size() == 0) && (searchBean.country == null || searchBean.country.size() == 0)) {
                            listview.setVisibility(View.GONE);

                            if (!TextUtils.isEmpty(content) && !null_search_res_layout.isShown())
                                null_search_res_layout.setVisibility(View.VISIBLE);

                        } else {
                            listview.setVisibility(View.VISIBLE);
                            // setSelection(0) returns the view to the top for the new result.
                            adapter.setData(convertListData(searchBean));
                            listview.setSelection(0);
                        }


                    } else if (searchBean.feed != null) {
                        adapter.appendFeeds(convertFeedList(searchBean.feed));
                    }

            } else if (3 == tag) {
                if (obj == null) return;
                    String response = obj.toString();
                    log.d(response);

                    diggItem.actions.digg = true;
                    diggItem.digg_count++;
                    adapter.notifyDataSetChanged();

            } else if (4 == tag) {
                if (obj == null) return;
                    String response = obj.toString();
                    log.d(response);

                    diggItem.actions.digg = false;
                    diggItem.digg_count--;
                    adapter.notifyDataSetChanged();

            } else if (6 == tag) {
                if (obj == null) return;
                    String response = obj.toString();
                    log.d(response);

                    adapter.removeFeed(clickItem);

            } else if (20 == tag) {
                showToastShort(getResources().getString(R.string.has_subscribed) + clickTopicItem.name);

            } else if (202 == tag) {
                showToastShort(getResources().getString(R.string.has_unsubscribed) + clickTopicItem.name);

            } else if (201 == tag) {
                showToastShort(getResources().getString(R.string.has_subscribed) + clickCountryItem.name);

            } else if (203 == tag) {
                showToastShort(getResources().getString(R.string.has_unsubscribed) + clickCountryItem.name);

            } else if (106 == tag) {

                if (obj == null) return;
                    showToastShort(getResources().getString(R.string.has_attentioned) + clickedItem.nick);

            } else if (109 == tag) {

                if (obj == null) return;
                    showToastShort(getResources().getString(R.string.unattentioned) + clickedItem.nick);

            }

        }

    }



    /**
     * Wraps the feed beans in a list of plain objects for the adapter.
     */
    private List<Object> convertFeedList(List<FeedBean> lists) {
        List<Object> list = new ArrayList<>();
        // lists must be non-null; the only caller checks searchBean.feed first.
        for (int i = 0; i < lists.size(); i++) {
            list.add(lists.get(i));
        }
        return list;
    }

    /**
     * Groups the result into sections keyed by localized titles. LinkedHashMap keeps insertion
     * order, so sections appear as countries, topics, users, then feeds. A null list leaves its
     * section out, while an empty list still adds a key with no items.
     */
    private Map<String, List<Object>> convertListData(SearchBean searchBean) {
        Map<String, List<Object>> data = new LinkedHashMap<>();
        if (searchBean.country != null) {

            List<Object> country_list = new ArrayList<>();
            for (int i = 0; i < searchBean.country.size(); i++) {
                country_list.add(searchBean.country.get(i));
            }
            data.put(getString(R.string.destination_banner_title), country_list);
        }
        if (searchBean.topic != null) {

            List<Object> topic_list = new ArrayList<>();
            for (int i = 0; i < searchBean.topic.size(); i++) {
                topic_list.add(searchBean.topic.get(i));
            }
            data.put(getString(R.string.topices), topic_list);
        }
        if (searchBean.user != null) {

            List<Object> user_list = new ArrayList<>();
            for (int i = 0; i < searchBean.user.size(); i++) {
                user_list.add(searchBean.user.get(i));
            }
            data.put(getString(R.string.explore_search_user_title), user_list);
        }
        if (searchBean.feed != null) {

            List<Object> feed_list = new ArrayList<>();
            for (int i = 0; i < searchBean.feed.size(); i++) {
                feed_list.add(searchBean.feed.get(i));
            }
            data.put(getString(R.string.paipai), feed_list);
        }

        return data;
    }



    /**
     * Each feed action records position and bean in clickPosition and clickItem first, because the
     * helpers and the share listener read those fields, not parameters.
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

    /**
     * Liking goes through requestDiggFeed, which also stores diggItem for the tag 3 reply.
     */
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

    public void clickDeleteBtn(int position, FeedBean feedBean) {
        clickPosition = position;
        clickItem = feedBean;
        deleteFeedItem();
    }



    /**
     * Opening a topic needs only the bean passed in, so clickTopicItem is left unchanged here.
     */
    @Override
    public void clickTopicBtn(int position, TopicsBean topic) {

        jumpToTopicInfo(topic);
    }

    /**
     * The toggle is applied before the request is sent. is_sub above 0 counts as subscribed and is
     * set to 0; otherwise it is set to 1. For example, is_sub 1 becomes 0, updateTopic redraws the
     * row, then unSubscribeTopic sends the request.
     */
    @Override
    public void clickSubscriptTopic(int position, TopicsBean topic) {
        clickPosition = position;
        clickTopicItem = topic;
        if (clickTopicItem.is_sub > 0) {
            clickTopicItem.is_sub = 0;
            adapter.updateTopic(clickPosition, clickTopicItem);
            unSubscribeTopic(topic);

        } else {
            clickTopicItem.is_sub = 1;
            adapter.updateTopic(clickPosition, clickTopicItem);
            subscribeTopic(topic);
        }
    }

    /**
     * Same early toggle as topics, applied to the destination's is_sub and sent with its
     * region_id.
     */
    @Override
    public void clickSubscriptCountry(int position, DestinationBannerBean item) {
        clickPosition = position;
        clickCountryItem = item;
        if (clickCountryItem.is_sub > 0) {
            clickCountryItem.is_sub = 0;
            adapter.updateDestination(clickPosition, clickCountryItem);
            unSubscribeCountry(item);

        } else {
            clickCountryItem.is_sub = 1;
            adapter.updateDestination(clickPosition, clickCountryItem);
            subscribeCountry(item);
        }
    }

    /**
     * Shared by the follow and open-user actions; tags 106 and 109 read its nick.
     */
    private UserDetailBean clickedItem;
    private int clickPos;
    @Override
    public void clickFollowBtn(int position, UserDetailBean userDetailBean) {

        clickedItem = userDetailBean;
        clickPos = position;
        // following 0 means not followed and becomes 1; any other value is treated as followed and
        // set to 0.
        if (clickedItem.follow.following == 0){
            clickedItem.follow.following = 1;
            adapter.updateUser(clickedItem, clickPos);
            followTheUser();
        } else {
            clickedItem.follow.following = 0;
            adapter.updateUser(clickedItem, clickPos);
            unFollowTheUser();
        }



    }

    /**
     * Stores the destination in clickCountryItem before opening it, replacing any item kept for a
     * pending subscribe toast.
     */
    @Override
    public void clickDestionationBtn(int position, DestinationBannerBean destionation) {
        clickCountryItem  = destionation;
        jumpToCountryInfo(clickCountryItem);
    }

    @Override
    public void clickTopicLayoutBtn(int position, TopicsBean topic) {
        clickTopicItem  = topic;
        jumpToTopicInfo(clickTopicItem);
    }



    @Override
    public void clickUserBtn(int position, UserDetailBean userDetailBean) {

        clickPosition = position;
        clickedItem = userDetailBean;
        jumpToUserInfoActivity();
    }

    /**
     * 关注
     */
    private void followTheUser() {
        // Sends clickedItem's user_id to mineBiz.loadUserDetail; the reply comes back through
        // objectCallBack.
        mineBiz.loadUserDetail(clickedItem.user_id);
    }

    /**
     * 取消关注
     */
    private void unFollowTheUser() {
        mineBiz.loadUserGallery(clickedItem.user_id);
    }

    /**
     * 订阅话题
     */
    private void subscribeTopic(TopicsBean topic) {
        mineBiz.loadTopicBangs(topic.topic_id);

    }

    /**
     * 取消订阅话題
     */
    private void unSubscribeTopic(TopicsBean topic) {
        mineBiz.saveTopic(topic.topic_id);
    }

    /**
     * Read by tags 201 and 203 for the toast text.
     */
    private DestinationBannerBean clickCountryItem;
    /**
     * 订阅目的地
     */
    private void subscribeCountry(DestinationBannerBean country) {
        mineBiz.loadCountryBangs(country.region_id);

    }

    /**
     * 取消订阅目的地
     */
    private void unSubscribeCountry(DestinationBannerBean country) {
        mineBiz.saveCountry(country.region_id);
    }


    /**
     * 进入话题主页
     */
    private void jumpToTopicInfo(TopicsBean topicsBean) {
        long id = topicsBean.topic_id;
        TopicInfoActivity_.intent(this).topicId(id).start();

    }

    /**
     * 进入目的地主页
     */
    private void jumpToCountryInfo(DestinationBannerBean item) {

        DestinationHomeActivity_.intent(this).country(item).start();

    }

    /**
     * Asks for confirmation first. Only the confirm action shows progressBar and sends clickItem's
     * feed_id to feedBiz.getFeedStatus. clickItem is read when confirm is tapped, not when the
     * dialog opens.
     */
    private void deleteFeedItem() {
        DialogTips dialog = new DialogTips(this, getResources().getString(R.string.hint), getResources().getString(R.string.sure_to_delete_information),
                getResources().getString(R.string.sure), true, true);

        dialog.SetOnCancelListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialog.SetOnSuccessListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                progressBar.show();
                long feed_id = clickItem.feed_id;
                feedBiz.getFeedStatus(feed_id);

            }
        });

        dialog.show();
    }

    SharePopWindow popWindow;

    private void showSharePopWindow() {
        // Anchored to rootLayout at the bottom centre of the screen.
        popWindow.showAtLocation((View) findViewById(R.id.rootLayout),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Builds the share text from clickItem for whichever share button was tapped. The first
     * attachment, if any, goes along as the image. The place is country followed by city, each
     * null read as empty; if both are empty, location.name is used. For example, country "France"
     * and city "Paris" give "FranceParis". Location is read only when attaches is non-null.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            popWindow.dismiss();
            AttachesBean shareBean = null;
            String country_city = "";
            if (clickItem.attaches != null) {
                shareBean = clickItem.attaches.isEmpty() ? null : clickItem.attaches.get(0);
                LocationBean location = clickItem.location;

                if (location != null) {
                    country_city = (location.country == null ? "" : location.country)
                            + (location.city == null ? "" : location.city);
                    if (TextUtils.isEmpty(country_city)) {
                        country_city = location.name;
                    }
                }
            }

            String title = getResources().getString(R.string.look) + clickItem.user.nick + getResources().getString(R.string.in) + country_city + getResources().getString(R.string.one_s_paipai);
            // The link carries user_id and feed_id as query parameters; the copy button puts this
            // same link on the clipboard.
            String shareUrl = "http://203.0.113.10/app/share?user_id=" + clickItem.user_id + "&feed_id=" + clickItem.feed_id;
            switch (v.getId()) {

                case R.id.shareWeiXinBtn:
                    shareUtils.shareWeChatContent(title, clickItem.content, shareUrl, shareBean);
                    break;

                case R.id.sharePyqBtn:
                    shareUtils.shareByWeChatPy(title, shareUrl, shareBean);
                    break;

                case R.id.shareWeiBoBtn:
                    WeiboShareActivity_.intent(ExploreSearchActivity.this).shareTitle(title).shareUrl(shareUrl).shareBean(shareBean).start();
                    break;

                case R.id.shareCopyBtn:
                    MyUtils.copyToClipBoard(ExploreSearchActivity.this, shareUrl);
                    showToastShort(R.string.has_copyed);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * diggItem is kept apart from clickItem so the tag 4 reply updates the unliked feed even if
     * another row is tapped meanwhile.
     */
    private void requestDelDiggFeed() {
        diggItem = clickItem;
        long feed_id = clickItem.feed_id;
        feedBiz.unlikeFeed(feed_id);
    }

    /**
     * Same as above for likes, read by the tag 3 reply.
     */
    private void requestDiggFeed() {
        diggItem = clickItem;
        long feed_id = clickItem.feed_id;
        feedBiz.likeFeed(feed_id);
    }

    /**
     * Collects each attachment's save_path and opens the browser at the first photo; with no
     * attachments nothing happens.
     */
    private void browserPhotos() {

        List<AttachesBean> attaches = clickItem.attaches;
        if (attaches != null && attaches.size() > 0) {

            ArrayList<String> savePath = new ArrayList<String>();
            for (AttachesBean attach : attaches) {
                savePath.add(attach.save_path);
            }

            ImageBrowserActivity_.intent(ExploreSearchActivity.this).mPhotos(savePath).mPosition(0).start();
            // Called after start so zoom_enter is used as the entry animation.
            overridePendingTransition(R.anim.zoom_enter, 0);
        }

    }

    private void jumpToUserInfo() {
        String username = clickItem.user.nick;
        long user_id = clickItem.user_id;
        UserInfoActivity_.intent(ExploreSearchActivity.this).userId(user_id).start();

    }

    private void jumpToUserInfoActivity() {
        long user_id = clickedItem.user_id;
        UserInfoActivity_.intent(ExploreSearchActivity.this).userId(user_id).start();

    }

    private void jumpToFeedInfo() {
        String avatar = clickItem.user.avatar;
        long feed_id = clickItem.feed_id;
        FeedInfoActivity_.intent(this).feedId(feed_id).start();

    }

    private TextView loadStatus;
    View footerView;
    FeedBean clickItem;
    private int clickPosition;
    private FeedBean diggItem;
    private TopicsBean clickTopicItem;


    /**
     * A page is requested only when scrolling stops and the last visible position equals
     * getCount() - 1; getCount includes the footer once it is added.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:

                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // 当不滚动时
                // 判断滚动到底部
                if (listview.getLastVisiblePosition() == (listview.getCount() - 1)) {

                    // The guards stop requests after a short page and a second request while one
                    // is pending.
                    if (isHasMore && !isLoadingMore) {
                        isLoadingMore = true;
                        footerView.setVisibility(View.VISIBLE);
                        loadStatus.setText(R.string.loading);
                        // pageNum is advanced before the request, so the reply is appended, not
                        // treated as page 1.
                        pageNum++;

                            feedBiz.loadFeedsByKeyword(content, pageNum);

                    }
                }


                break;

            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    /**
     * The current keyword, set by the watcher; the scroll listener and the search key reuse it for
     * later pages, and objectCallBack checks it before showing the empty layout.
     */
    String content;


}
