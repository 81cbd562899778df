/*
 * Shows one user's profile above that user's paged feed list, with a top bar that fades in as the
 * profile header scrolls away. afterViews wires the callbacks and builds the list headers, then
 * loadUserDetails asks feedBiz for the summary. objectCallBack case 10 stores it in userInfo, and
 * showUserInfos fills the headers and starts the first feed page. Feed pages come back through
 * arrayCallBack case 9, and an idle scroll at the list end asks for the next page while isHasMore
 * is true. Row actions from the adapter record clickItem and clickPosition, which later callbacks,
 * the share popup and onEvent use to update that row.
 */
package com.daldavex.paipai.ui;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.FeedListAdapter2;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks.ArrayCallback;
import com.daldavex.paipai.base.BaseCallbacks.ObjectCallback;
import com.daldavex.paipai.biz.FeedRepository;
import com.daldavex.paipai.biz.UserApi;
import com.daldavex.paipai.event.PPEvent.ClickEvent;
import com.daldavex.paipai.json.Model;
import com.daldavex.paipai.models.AttachesBean;
import com.daldavex.paipai.models.BangBangBean;
import com.daldavex.paipai.models.FeedBean;
import com.daldavex.paipai.models.FollowBean;
import com.daldavex.paipai.models.LocationBean;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.receiver.ChatDaoUtils;
import com.daldavex.paipai.utils.MyUtils;
import com.daldavex.paipai.utils.ShareUtils;
import com.daldavex.paipai.utils.UserUtils;
import com.daldavex.paipai.views.FlowLayout;
import com.daldavex.paipai.views.SelectTextView;
import com.daldavex.paipai.views.SharePopWindow;
import com.daldavex.paipai.views.dialog.DialogTips;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity registers itself as the callback object with feedBiz and mineBiz, so results come
 * back through arrayCallBack and objectCallBack with an int method code that the switch statements
 * tell apart.
 */
@EActivity(R.layout.activity_user_info)
public class UserInfoActivity extends BaseActivity implements OnRefreshListener, OnClickListener, OnScrollListener, FeedListAdapter2.FeedActionListener, ArrayCallback, ObjectCallback {
    /**
     * The profile id passed in by the caller; it is sent with the summary request and with both
     * follow requests, while feed pages are requested with userInfo.user_id from the loaded
     * summary.
     */
    @Extra
    long userId;
    @Bean
    UserApi mineBiz;
    @Bean
    ChatDaoUtils chatDaoUtils;
    @Bean
    FeedRepository feedBiz;
    @Bean
    FeedListAdapter2 adapter;
    @Bean
    ShareUtils shareUtils;
    @Bean
    UserUtils userUtils;

    @ViewById(R.id.mSwipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @ViewById(R.id.mErrorView)
    View mErrorView;
    @ViewById(R.id.mLoadingView)
    ImageView mLoadingView;
    @ViewById(R.id.mListView)
    ListView mListView;
    @ViewById(R.id.id_left_btn)
    ImageView id_left_btn;
    @ViewById(R.id.id_right_btn)
    ImageView id_right_btn;
    @ViewById
    RelativeLayout topBar;
    @ViewById
    TextView title;
    @ViewById
    View viewLine;
    @ViewById
    TextView btnAttention;
    @ViewById
    TextView btnChat;
    @ViewById
    View bottomLayout;
    /**
     * The frame animation of mLoadingView; loadUserDetails starts it and the summary callback
     * stops it.
     */
    private AnimationDrawable aniDrawable;

    SharePopWindow popWindow;

    /**
     * Stays null until a summary with non-null data arrives; the click handlers check it and do
     * nothing while it is null.
     */
    UserDetailBean userInfo;

    /**
     * One-based page index. loadUserDetails and onRefresh reset it to 1, a scroll to the end
     * increments it, and arrayCallBack uses it to choose between replacing and appending rows.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * The feed row most recently acted on, set by every adapter callback except clickFeedAvatar;
     * share, delete and onEvent all read it.
     */
    FeedBean clickItem;
    private int clickPosition;
    /**
     * Copies of clickItem and clickPosition taken when a like or unlike request is sent, so cases
     * 3 and 4 update the row that was liked even if another row is clicked before the response.
     */
    private FeedBean diggItem;
    private int diggPosition;

    private Animation showAnimation;
    /**
     * Set true by showAnimation's listener when the animation starts and false when it ends.
     */
    boolean isAnimation;

    /**
     * Fully opaque value for Drawable.setAlpha, which takes 0 to 255.
     */
    private static final int MAX_ALPHA = 0xFF;
    /**
     * Stays 0 until the first pre-draw pass measures headerView1; onScroll skips the top-bar fade
     * while it or topBarHeight is 0.
     */
    int height;// headerView1的高度
    int topBarHeight;// topBar的高度

    View headerView1;// 昵称等
    private View headerView;// bangbang标签和分享等数量 

    private FlowLayout bangbangLayout;
    private View footerView;
    private TextView loadStatus;

    /**
     * The order of steps matters: initAnimation must run before loadUserDetails because that reads
     * aniDrawable, and initHeaderView must run before it because it hides footerView, which
     * addFootViews creates.
     */
    @AfterViews
    void afterViews() {
        initAnimation();
        id_left_btn.setImageResource(R.drawable.ic_back_n);
        id_right_btn.setImageResource(R.drawable.ic_black_list_n);
        mineBiz.setTagCallback(this);
        userDetails = userUtils.getUserDetails();
        feedBiz.setArrayCallback(this);
        feedBiz.setObjectCallback(this);

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.purple, R.color.yellow, R.color.blue, R.color.orange);
        popWindow = new SharePopWindow(this, itemsOnClick);
        adapter.setActionListener(this);
        initHeaderView();
        loadUserDetails();

        // The top bar and its divider start fully transparent; only onScroll raises their alpha.
        topBar.getBackground().setAlpha(0);
        viewLine.getBackground().setAlpha(0);

        //获取头部的的高度
        headerView1.getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                height = headerView1.getMeasuredHeight();
                topBarHeight = topBar.getMeasuredHeight();
                return true;
            }
        });
    }

    /*初始化底部菜单动画*/
    private void initAnimation() {
        // The cast throws ClassCastException if the layout gives mLoadingView a drawable that is
        // not an AnimationDrawable.
        aniDrawable = (AnimationDrawable) mLoadingView.getDrawable();
        // Played on bottomLayout the first time a summary with follow data arrives; at its end
        // bottomLayout is made visible again.
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.from_bottom_enter);
        showAnimation.setAnimationListener(new AnimationListener() {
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
                bottomLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Both headers are inflated without a parent. headerView1 is added first, so it is list
     * position 0 and headerView is position 1, which onScroll relies on. Headers and the footer
     * are added before setAdapter, which older platform versions require.
     */
    private void initHeaderView() {
        // 添加HeaderView
        headerView = LayoutInflater.from(this).inflate(R.layout.include_header_userinfo, null);
        headerView1 = LayoutInflater.from(this).inflate(R.layout.include_header_user, null);
        locationLayout = headerView.findViewById(R.id.locationLayout);
        tvResidence = (TextView) headerView.findViewById(R.id.tvResidence);
        tvDescribe = (TextView) headerView.findViewById(R.id.tvDescribe);
        tvSignature = (TextView) headerView.findViewById(R.id.tvSignature);
        bangbangLayout = (FlowLayout) headerView.findViewById(R.id.bangbangLayout);

        headerView.findViewById(R.id.shareLayout).setOnClickListener(this);
        headerView.findViewById(R.id.wishLayout).setOnClickListener(this);
        headerView.findViewById(R.id.attentionLayout).setOnClickListener(this);
        headerView.findViewById(R.id.fansLayout).setOnClickListener(this);

        shareCountTv = (TextView) headerView.findViewById(R.id.shareCountTv);
        wishCountTv = (TextView) headerView.findViewById(R.id.wishCountTv);
        attentionCountTv = (TextView) headerView.findViewById(R.id.attentionCountTv);
        fansCountTv = (TextView) headerView.findViewById(R.id.fansCountTv);
        avatarIv = (ImageView) headerView1.findViewById(R.id.avatarIv);
        nickName = (TextView) headerView1.findViewById(R.id.nickName);
        localLayout = headerView1.findViewById(R.id.localLayout);
        ivGroupIcon = (ImageView) headerView1.findViewById(R.id.ivGroupIcon);
        tvGroupName = (TextView) headerView1.findViewById(R.id.tvGroupName);

        mListView.addHeaderView(headerView1);
        mListView.addHeaderView(headerView);
        addFootViews();
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(this);
    }

    /**
     * A null or empty list hides the tag area. Otherwise the area is rebuilt from scratch, one
     * SelectTextView per entry showing its name.
     */
    private void displayBangbang(List<BangBangBean> list) {
        if (list == null || list.size() == 0) {
            bangbangLayout.setVisibility(View.GONE);
        } else {
            log.e("帮帮信息：" + Model.toJson(list));
            bangbangLayout.setVisibility(View.VISIBLE);
            // Clears the tags from an earlier summary, so a refresh or retry does not add a second
            // copy.
            bangbangLayout.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                BangBangBean bean = list.get(i);
                SelectTextView selectTextView = new SelectTextView(this);
                selectTextView.setText(bean.name);
                bangbangLayout.addView(selectTextView);
            }
            // Asks the FlowLayout to lay out again after its children are replaced.
            bangbangLayout.requestLayout();
        }
    }

    /**
     * The footer shows either the loading text or the no-more-data text, and stays hidden until a
     * page request or a short page needs it.
     */
    private void addFootViews() {
        footerView = LayoutInflater.from(this).inflate(R.layout.view_load_more, null);
        loadStatus = (TextView) footerView.findViewById(R.id.tvLoadStatus);
        mListView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
    }

    @Click({ R.id.mErrorView })
    void mErrorView() {
        loadUserDetails();
    }

    /**
     * Also serves as the retry action of mErrorView. It resets paging and shows the loading
     * animation before requesting the summary for userId.
     */
    private void loadUserDetails() {
        pageNum = 1;
        // Paging waits for the summary; loadUserFeedList enables it with the first page.
        isHasMore = false;
        footerView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        if (!aniDrawable.isRunning()) {
            aniDrawable.start();
        }
        feedBiz.getFeedSummary(userId);
    }

    @Click
    void id_left_btn() {
        this.finish();
    }

    @Click
    void id_right_btn() {
        // Does nothing until the summary has been loaded.
        if (null != userInfo) {
            ChatSettingActivity_.intent(this).uuid(userInfo.uuid).start();
        }
    }

    @Override
    @UiThread
    public void arrayCallBack(int method, List<? extends Object> data) {
        switch (method) {
        // feed list for user
        case 9:
            // A first page that came from a pull-to-refresh only stops the spinner; any other page
            // hides the loading footer that onScrollStateChanged showed.
            if (pageNum == 1 && mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(false);
            } else {
                footerView.setVisibility(View.GONE);
            }
            mSwipeLayout.setVisibility(View.VISIBLE);
            if (data != null) {
                // A page shorter than pageSize ends paging. For example, 7 rows with pageSize 20
                // shows no-more-data and clears isHasMore, while exactly 20 rows leave isHasMore
                // true, so the next idle scroll asks for another page.
                if (data.size() < pageSize) {
                    footerView.setVisibility(View.VISIBLE);
                    loadStatus.setText(R.string.no_more_data);
                    isHasMore = false;
                }
                if (pageNum == 1) {
                    // Unchecked cast: the code assumes case 9 always carries FeedBean items.
                    adapter.setFeeds((List<FeedBean>) data);
                } else {
                    adapter.appendFeeds((List<FeedBean>) data);
                }
            } else if (adapter.getCount() != 0) {
                footerView.setVisibility(View.VISIBLE);
                loadStatus.setText(R.string.no_more_data);
                isHasMore = false;
            }
            break;
        }
    }

    @Override
    @UiThread
    public void objectCallBack(int method, Object data) {
        switch (method) {
        // 点赞成功
        case 3:
            if (null != data) {
                String msg = data.toString();
                log.d(msg);
                diggItem.actions.digg = true;
                diggItem.digg_count++;
                adapter.updateFeed(diggPosition, diggItem);
                adapter.notifyDataSetChanged();
            }
            break;
        // 取消点赞成功
        case 4:
            if (null != data) {
                String msg = data.toString();
                log.d(msg);
                diggItem.actions.digg = false;
                diggItem.digg_count--;
                adapter.updateFeed(diggPosition, diggItem);
                adapter.notifyDataSetChanged();
            }
            break;
        // 用户信息的summary
        case 10:
            // Ends both the pull spinner and the first-load animation. A null summary shows the
            // error view, while userInfo keeps any summary loaded earlier.
            mSwipeLayout.setRefreshing(false);
            if (null != aniDrawable && aniDrawable.isRunning()) {
                aniDrawable.stop();
                mLoadingView.setVisibility(View.GONE);
            }
            if (null != data) {
                userInfo = (UserDetailBean) data;
                showUserInfos();
            } else {
                mErrorView.setVisibility(View.VISIBLE);
            }
            // bottomLayout is not shown at first, so this runs once, the first time a summary
            // includes follow data; after that isShown is true and the animation is not replayed.
            if (!bottomLayout.isShown() && userInfo != null && userInfo.follow != null) {
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLayout.startAnimation(showAnimation);
            }
            break;
        // 关注回调
        case 106:
            // The progress dialog is cancelled whether or not data arrived. btnAttention already
            // changed the button before the request, and this case only replaces userInfo.follow
            // when data is non-null.
            progressBar.cancel();
            if (null != data) {
                userInfo.follow = (FollowBean) data;
                showToastShort(R.string.has_attentioned);
            }
            break;
        // 取消关注回调
        case 109:
            progressBar.cancel();
            if (null != data) {
                userInfo.follow = (FollowBean) data;
                showToastShort(R.string.unattentioned);
            }
            break;
        // 删除Feed成功
        case 6:
            // Removes the row at clickPosition, which clickDeleteBtn recorded before the
            // confirmation dialog.
            progressBar.cancel();
            if (null != data) {
                String msg = data.toString();
                log.d(msg);
                adapter.removeFeedAt(clickPosition);
            }
            break;
        }
    }

    private TextView nickName;
    private ImageView avatarIv;
    private View localLayout;
    private TextView tvGroupName;
    private ImageView ivGroupIcon;

    private TextView shareCountTv;
    private TextView wishCountTv;
    private TextView attentionCountTv;
    private TextView fansCountTv;

    private View locationLayout;
    private TextView tvResidence;
    private TextView tvDescribe;
    private TextView tvSignature;
    private UserDetailBean userDetails;

    /**
     * Fills both headers and the bottom buttons from userInfo. It ends by calling
     * loadUserFeedList, so feed paging starts only after a summary has arrived.
     */
    private void showUserInfos() {
        if (userInfo != null) {
            title.setText(userInfo.nick);
            // isValidContext guards the Picasso call. The avatar click listener is attached only
            // when an avatar URL exists, so an empty avatar leaves the image without a viewer.
            if (!TextUtils.isEmpty(userInfo.avatar) && MyUtils.isValidContext(this)) {
                Picasso.with(this).load(userInfo.avatar).placeholder(R.drawable.default_hd_avatar).centerCrop().resize(150, 150).into(avatarIv);
                avatarIv.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ArrayList<String> mPhotos = new ArrayList<String>();
                        mPhotos.add(userInfo.avatar);
                        ImageBrowserActivity_.intent(UserInfoActivity.this).mPhotos(mPhotos).start();
                        overridePendingTransition(R.anim.zoom_enter, 0);
                    }
                });
            }
            nickName.setText(userInfo.nick);
            // The group badge and name appear only for users whose is_landowner flag is set.
            if (userInfo.is_landowner) {
                localLayout.setVisibility(View.VISIBLE);
                Picasso.with(this).load(userInfo.group_icon).resize(50, 50).into(ivGroupIcon);
                tvGroupName.setText(userInfo.group_name);
            } else {
                localLayout.setVisibility(View.GONE);
            }
            // Country, state and city names are joined with no separator; for example, names "A",
            // null and "C" give "AC".
            StringBuilder s = new StringBuilder("");
            if (userInfo.cur_country != null)
                s.append(userInfo.cur_country.name);
            if (userInfo.cur_state != null)
                s.append(userInfo.cur_state.name);
            if (userInfo.cur_city != null)
                s.append(userInfo.cur_city.name);
            // An empty place hides the whole row; the text set in the else branch is never seen
            // while the row is hidden.
            if (s.length() > 0) {
                locationLayout.setVisibility(View.VISIBLE);
                tvResidence.setText(s.toString());
            } else {
                locationLayout.setVisibility(View.GONE);
                tvResidence.setText("未知");
            }
            if (!TextUtils.isEmpty(userInfo.title)) {
                tvDescribe.setVisibility(View.VISIBLE);
                tvDescribe.setText(userInfo.title);
            } else {
                tvDescribe.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(userInfo.signature)) {
                tvSignature.setText(userInfo.signature);
            } else {
                // Users without a signature get a fixed default line instead of an empty view.
                tvSignature.setText("想象中旅行该有的态度，就是像当地人那样生活。你的生活是我的旅行，看尽最local的风景！");
            }
            displayBangbang(userInfo.bangbang);
            // 显示关注和私信
            if (null != userInfo.follow) {
                // A following value of 1 shows the followed label in purple; any other value
                // offers to follow.
                if (userInfo.follow.following == 1) {
                    btnAttention.setTextColor(getResources().getColor(R.color.purple));
                    btnAttention.setText(R.string.has_attentioned);
                } else {
                    btnAttention.setTextColor(getResources().getColor(R.color.black));
                    btnAttention.setText(R.string.add_attention);
                }
                btnChat.setText(R.string.chat);
            }
            // The counters read count_info without a null check, so the summary must include it.
            shareCountTv.setText(String.valueOf(userInfo.count_info.feed_count));
            wishCountTv.setText(String.valueOf(userInfo.count_info.wishlist_count));
            attentionCountTv.setText(String.valueOf(userInfo.count_info.following_count));
            fansCountTv.setText(String.valueOf(userInfo.count_info.follower_count));

            loadUserFeedList();
        }
    }

    /**
     * The button label and colour change before the request is sent, without waiting for the
     * reply. It reads userInfo.follow.following, so follow must be set whenever userInfo is.
     */
    @Click
    void btnAttention() {
        if (null != userInfo) {
            if (userInfo.follow.following == 1) {
                btnAttention.setTextColor(getResources().getColor(R.color.black));
                btnAttention.setText(R.string.add_attention);
                unFollowTheUser();
            } else {
                btnAttention.setTextColor(getResources().getColor(R.color.purple));
                btnAttention.setText(R.string.has_attentioned);
                followTheUser();
            }
        }
    }

    @Click
    void btnChat() {
        if (null != userInfo) {
            toChatScreen();
        }
    }

    /**
     * Re-enables paging and requests page pageNum, which is 1 after loadUserDetails. It does
     * nothing while userInfo is null.
     */
    private void loadUserFeedList() {
        if (userInfo != null) {
            isHasMore = true;
            feedBiz.loadFeedsAround(pageNum, pageSize, userInfo.user_id);
        }
    }

    /**
     * Handles taps on the counters in headerView. The share counter has no action, and the other
     * three open lists for the profile owner once a summary has loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.shareLayout:
            break;
        //心愿Layout
        case R.id.wishLayout:
            if (null != userInfo) {
                MineWantGoActivity_.intent(this).token(userInfo.access_token).start();
            }
            break;
        //关注Layout
        case R.id.attentionLayout:
            if (null != userInfo) {
                MineAttentionActivity_.intent(this).userId(userInfo.user_id).start();
            }
            break;
        case R.id.fansLayout:
            if (null != userInfo) {
                MineFansActivity_.intent(this).userId(userInfo.user_id).start();
            }
            break;
        default:
            log.e("unknown click ");
            break;
        }
    }

    /**
     * The user is first saved to the chat store under the user id as a string, and the chat screen
     * opens only when saveUser returns true.
     */
    private void toChatScreen() {
        // 写入DB
        if (chatDaoUtils.saveUser(String.valueOf(userInfo.user_id), userInfo)) {
            ChatActivity_.intent(this).nick(userInfo.nick).uuid(userInfo.uuid).toId(userInfo.user_id).start();
        }
    }

    /**
     * Shows progressBar before the request; the follow and unfollow cases in objectCallBack cancel
     * it.
     */
    private void followTheUser() {
        progressBar.show();
        mineBiz.loadUserDetail(userId);
    }

    /**
     * Same pattern as followTheUser, issuing the mineBiz.loadUserGallery request for userId.
     */
    private void unFollowTheUser() {
        progressBar.show();
        mineBiz.loadUserGallery(userId);
    }

    // SharePopWindow 触发的监听器
    private OnClickListener itemsOnClick = new OnClickListener() {
        public void onClick(View v) {
            popWindow.dismiss();
            String placeShortName = "";
            AttachesBean shareBean = null;
            // When attaches holds at least one item, the first one becomes the share image.
            // Without attaches there is neither an image nor a place name.
            if (clickItem.attaches != null) {
                shareBean = clickItem.attaches.isEmpty() ? null : clickItem.attaches.get(0);
                // The place name is country plus city. When both are null or empty it falls back
                // to location.name; for example, country "X" with a null city gives "X".
                LocationBean location = clickItem.location;
                if (location != null) {
                    placeShortName = (location.country == null ? "" : location.country)
                            + (location.city == null ? "" : location.city);
                    if (TextUtils.isEmpty(placeShortName)) {
                        placeShortName = location.name;
                    }
                }
            }
            // The title is made of four string resources with the poster's nick and the place name
            // placed between them; the place name is empty when the feed has no attaches or no
            // location.
            String shareTitle = getResources().getString(R.string.look) + clickItem.user.nick + getResources().getString(R.string.in) + placeShortName + getResources().getString(R.string.one_s_paipai);
            // The share link carries the poster's user_id and the feed_id as query parameters.
            String shareUrl = "http://203.0.113.10/app/share?user_id=" + clickItem.user_id + "&feed_id=" + clickItem.feed_id;

            // Each branch matches one button of SharePopWindow; an id not listed here only
            // dismisses the popup.
            switch (v.getId()) {
            // 分享 分享到微信
            case R.id.shareWeiXinBtn:
                shareUtils.shareWeChatContent(shareTitle, clickItem.content, shareUrl, shareBean);
                break;
            // 分享 分享到朋友圈
            case R.id.sharePyqBtn:
                shareUtils.shareByWeChatPy(shareTitle, shareUrl, shareBean);
                break;
            // 分享到微博
            case R.id.shareWeiBoBtn:
                WeiboShareActivity_.intent(UserInfoActivity.this).shareTitle(shareTitle).shareUrl(shareUrl).shareBean(shareBean).start();
                break;
            // 分享复制链接
            case R.id.shareCopyBtn:
                MyUtils.copyToClipBoard(UserInfoActivity.this, shareUrl);
                showToastShort(R.string.has_copyed);
                break;
            }
        }
    };

    /**
     * Avatar taps on feed rows are ignored because every row belongs to the user already shown.
     */
    public void clickFeedAvatar(int clickPosition, FeedBean clickItem) {
    }

    /**
     * Taps on a photo, on the text or on the comment button all open the same detail screen for
     * the feed.
     */
    public void clickFeedPhoto(int clickPosition, FeedBean clickItem) {
        this.clickPosition = clickPosition;
        this.clickItem = clickItem;
        jumpToFeedInfo();
    }

    public void clickFeedContent(int clickPosition, FeedBean clickItem) {
        this.clickPosition = clickPosition;
        this.clickItem = clickItem;
        jumpToFeedInfo();
    }

    /**
     * Opens every attachment of the tapped feed in the image browser.
     */
    public void clickMorePhoto(int clickPosition, FeedBean clickItem) {
        this.clickPosition = clickPosition;
        this.clickItem = clickItem;
        browserPhotos();
    }

    /**
     * Collects each attachment's save_path in order and starts at index 0. A feed with no
     * attachments does nothing.
     */
    private void browserPhotos() {
        List<AttachesBean> attaches = clickItem.attaches;
        if (attaches == null || attaches.size() <= 0) {
            return;
        }
        ArrayList<String> mPhotos = new ArrayList<String>();
        for (AttachesBean bean : attaches) {
            mPhotos.add(bean.save_path);
        }
        ImageBrowserActivity_.intent(this).mPhotos(mPhotos).mPosition(0).start();
        overridePendingTransition(R.anim.zoom_enter, 0);
    }

    @Override
    public void clickDiggBtn(int clickPosition, FeedBean clickItem) {
        this.clickPosition = clickPosition;
        this.clickItem = clickItem;
        requestDiggFeed();
    }

    private void requestDiggFeed() {
        diggItem = clickItem;
        diggPosition = clickPosition;
        long feed_id = clickItem.feed_id;
        feedBiz.likeFeed(feed_id);
    }

    @Override
    public void clickDelDiggBtn(int clickPosition, FeedBean clickItem) {
        this.clickPosition = clickPosition;
        this.clickItem = clickItem;
        requestDelDiggFeed();
    }

    private void requestDelDiggFeed() {
        diggItem = clickItem;
        diggPosition = clickPosition;
        long feed_id = clickItem.feed_id;
        feedBiz.unlikeFeed(feed_id);
    }

    @Override
    public void clickCommentBtn(int clickPosition, FeedBean clickItem) {
        this.clickPosition = clickPosition;
        this.clickItem = clickItem;
        jumpToFeedInfo();
    }

    /**
     * Opens the feed detail screen for clickItem's feed_id.
     */
    private void jumpToFeedInfo() {
        long feed_id = clickItem.feed_id;
        FeedInfoActivity_.intent(this).feedId(feed_id).start();
    }

    @Override
    public void clickShareBtn(int clickPosition, FeedBean clickItem) {
        this.clickPosition = clickPosition;
        this.clickItem = clickItem;
        showSharePopWindow();
    }

    /**
     * The popup is anchored to the rootLayout view, at the bottom and horizontally centred.
     */
    private void showSharePopWindow() {
        popWindow.showAtLocation(findViewById(R.id.rootLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void clickDeleteBtn(int clickPosition, FeedBean clickItem) {
        this.clickItem = clickItem;
        this.clickPosition = clickPosition;
        deleteFeedItem();
    }

    // 删除Feed
    private void deleteFeedItem() {
        // Cancel only closes the dialog. Confirm shows progressBar and calls feedBiz.getFeedStatus
        // with the feed id, and case 6 of objectCallBack removes the row when data comes back.
        DialogTips dialog = new DialogTips(this, getResources().getString(R.string.hint), getResources().getString(R.string.sure_to_delete_information), getResources().getString(R.string.sure), true, true);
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

    //下拉刷新	
    @Override
    public void onRefresh() {
        // A pull restarts at page 1. arrayCallBack sees page 1 with the spinner running, stops the
        // spinner and replaces the rows.
        pageNum = 1;
        isHasMore = true;
        feedBiz.loadFeedsAround(pageNum, pageSize, userInfo.user_id);
    }

    /**
     * Starts true, so paging is allowed until loadUserDetails, a short page or a null page clears
     * it.
     */
    private boolean isHasMore = true;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        case OnScrollListener.SCROLL_STATE_IDLE:// 滚动停止
            if (mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
                if (isHasMore) {
                    footerView.setVisibility(View.VISIBLE);
                    loadStatus.setText(R.string.loading);
                    // The page number advances before the request is sent, and isHasMore stays
                    // true until a short or null page arrives.
                    pageNum++;
                    feedBiz.loadFeedsAround(pageNum, pageSize, userInfo.user_id);
                }
            }
            if (mListView.getFirstVisiblePosition() == 0) {
            }
            break;
        case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 正在滑动
            break;
        case OnScrollListener.SCROLL_STATE_FLING:// 惯性滑动
            break;
        }

    }

    /**
     * Work is done only while the first or second header is the first visible row; deeper in the
     * list the bar keeps its last state.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int firstId = mListView.getFirstVisiblePosition();
        if (firstId > 1)
            return;

        if (height > 0 && topBarHeight > 0) {
            // 当前距离顶部的高度：headerView1.getBottom() - topBarHeight（底部高度）
            // 最大高度：height - topBarHeight（底部高度）
            float alpha = (float) (height - topBarHeight - (headerView1.getBottom() - topBarHeight)) / (height - topBarHeight) * 255;
            if (alpha >= MAX_ALPHA)
                alpha = MAX_ALPHA;
            else if (alpha <= 0)
                alpha = 0;
            topBar.getBackground().setAlpha((int) alpha);
            // The title uses the same fade as a float from 0 to 1.
            title.setAlpha(alpha / MAX_ALPHA);
            viewLine.getBackground().setAlpha((int) alpha);
        }

        // 判断图标显示那种颜色
        float topHeight = (height - topBarHeight) / 2 + topBarHeight;
        // While the header bottom is below the midpoint, the normal icons fade out. With the
        // numbers above, a bottom of 475 gives 255 - 125 / 250 * 255 = 127.5, reaching 255 at
        // bottom 600 and 0 at bottom 350.
        if (headerView1.getBottom() > topHeight) {
            id_left_btn.setImageResource(R.drawable.ic_back_n);
            id_right_btn.setImageResource(R.drawable.ic_black_list_n);
            float alpha = MAX_ALPHA - (float) (height - topHeight - (headerView1.getBottom() - topHeight)) / (height - topHeight) * 255;
            if (alpha < 0)
                alpha = 0;
            else if (alpha > MAX_ALPHA)
                alpha = MAX_ALPHA;
            id_left_btn.setAlpha((int) alpha);
            id_right_btn.setAlpha((int) alpha);
        } else if (headerView1.getBottom() <= topHeight && headerView1.getBottom() > topBarHeight) {
            id_left_btn.setImageResource(R.drawable.ic_back_p);
            id_right_btn.setImageResource(R.drawable.ic_black_list_p);
            float alpha = MAX_ALPHA - (float) (height - topHeight - (topHeight - headerView1.getBottom())) / (height - topHeight) * 255;
            if (alpha < 0)
                alpha = 0;
            else if (alpha > MAX_ALPHA)
                alpha = MAX_ALPHA;
            id_left_btn.setAlpha((int) alpha);
            id_right_btn.setAlpha((int) alpha);
        } else {
            id_left_btn.setImageResource(R.drawable.ic_back_p);
            id_right_btn.setImageResource(R.drawable.ic_black_list_p);
            id_left_btn.setAlpha(MAX_ALPHA);
            id_right_btn.setAlpha(MAX_ALPHA);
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

    /**
     * Applies like, unlike and comment events to the row last clicked, changing clickItem's fields
     * in place. Nothing happens before any row has been clicked.
     */
    public void onEvent(ClickEvent event) {
        switch (event) {
        case EVENT_DEL_DIGG: {
            if (clickItem != null && adapter != null) {
                log.e("EVENT_DEL_DIGG 取消点赞");
                clickItem.actions.digg = false;
                clickItem.digg_count--;
                adapter.updateFeed(clickPosition, clickItem);
            }
        }
            break;
        case EVENT_DIGG: {
            if (clickItem != null && adapter != null) {
                log.e("EVENT_DIGG 点赞");
                clickItem.actions.digg = true;
                clickItem.digg_count++;
                adapter.updateFeed(clickPosition, clickItem);
            }
        }
            break;
        case EVENT_COMMENT: {
            if (clickItem != null && adapter != null) {
                clickItem.comment_count++;
                adapter.updateFeed(clickPosition, clickItem);
            }
        }
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows on return so that counts changed in onEvent while another screen was on
        // top are shown.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
}
