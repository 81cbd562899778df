/*
 * Shows the signed-in user's own profile page as one list: two inflated header views with the
 * avatar, counts, wallet and residence, then the user's own feeds, with a load-more footer at the
 * end. onActivityCreated registers this fragment as the callback of both business beans and calls
 * loadUserData. The profile result reaches objectCallBack task 1, which stores and saves it and
 * calls showUserDetails. That method fills the headers and then asks for page 1 of the feeds,
 * which arrives in arrayCallBack. Feed actions record clickItem and clickPosition, which like,
 * delete, share and event-bus handlers all read later, while onScroll fades the top bar as the
 * first header scrolls away.
 */
package com.daldavex.paipai.ui.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.FeedListAdapter2;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.base.BaseFragment;
import com.daldavex.paipai.biz.FeedRepository;
import com.daldavex.paipai.biz.UserApi;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.json.Model;
import com.daldavex.paipai.models.AttachesBean;
import com.daldavex.paipai.models.BangBangBean;
import com.daldavex.paipai.models.CountInfoBean;
import com.daldavex.paipai.models.FeedBean;
import com.daldavex.paipai.models.LocationBean;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.ui.AddFriendsActivity_;
import com.daldavex.paipai.ui.BeLocalActivity_;
import com.daldavex.paipai.ui.BeLocalDetailsActivity_;
import com.daldavex.paipai.ui.FeedInfoActivity_;
import com.daldavex.paipai.ui.ImageBrowserActivity_;
import com.daldavex.paipai.ui.MineAttentionActivity_;
import com.daldavex.paipai.ui.MineFansActivity_;
import com.daldavex.paipai.ui.MineTagsActivity_;
import com.daldavex.paipai.ui.MineWantGoActivity_;
import com.daldavex.paipai.ui.ProfileActivity_;
import com.daldavex.paipai.ui.RMBActivity_;
import com.daldavex.paipai.ui.SettingsActivity_;
import com.daldavex.paipai.ui.UserInfoActivity_;
import com.daldavex.paipai.ui.WeiboShareActivity_;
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
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的
 */
@EFragment(R.layout.fragment_mine)
public class MineFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener, FeedListAdapter2.FeedActionListener, BaseCallbacks.ArrayCallback, BaseCallbacks.ObjectCallback {
    /**
     * Header widgets from here down are looked up by hand in initHeaderView, because the two
     * header layouts are inflated separately rather than injected from the fragment layout.
     */
    private ImageView userAvator;
    @ViewById(R.id.username)
    TextView username;
    private TextView nickName;
    private TextView tvLocalMan;
    private ImageView ivGroupIcon;
    private TextView tvGroupName;
    private View localLayout;
    private TextView shareCountTv;
    private TextView wishCountTv;
    private TextView attentionCountTv;
    private TextView fansCountTv;
    private TextView tvCashNum;
    private TextView tvDescribe;
    private TextView tvSignature;
    private TextView tvResidence;
    private FlowLayout bangLayout;
    private View headerView;
    private View locationLayout;
    private View mineWalletVi;
    /**
     * Set once a profile result has arrived; onResume reloads only while it is false, and
     * objectCallBack shows the error view only while it is false.
     */
    private boolean isLoaded = false;
    /**
     * Top header holding avatar, nickname and group; its measured height and its current bottom
     * edge drive every alpha computed in onScroll.
     */
    View headerView1;
    @ViewById(R.id.readHint)
    ImageView readHint;
    @ViewById(R.id.setting)
    ImageView setting;
    @ViewById(R.id.edit)
    ImageView edit;
    @ViewById(R.id.viewLine)
    View viewLine;
    @ViewById(R.id.mListView)
    ListView mListView;
    @ViewById(R.id.mLoadingView)
    ImageView mLoadingView;
    private AnimationDrawable animDrawable;
    @ViewById(R.id.mErrorView)
    View mErrorView;
    @ViewById(R.id.topBar)
    RelativeLayout topBar;
    /**
     * Written by every feed action before it acts, so delete, share and the bus events always work
     * on the most recently touched feed.
     */
    private int clickPosition;
    FeedBean clickItem;
    /**
     * Snapshot of clickItem taken when a like or unlike request is sent, so the reply updates that
     * feed even if another feed is clicked before it arrives.
     */
    private FeedBean diggItem;
    private int diggPosition;
    FeedListAdapter2 adapter;          //发布的动态列表
    /**
     * One-based page of the feed list; showUserDetails resets it to 1, a scroll to the end raises
     * it and a failed later page lowers it again.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    private View footerView;   //底部view
    private TextView loadStatus;
    @Bean
    FeedRepository feedBiz;
    @Bean
    UserApi mineBiz;
    @Bean
    UserUtils userUtils;
    /**
     * Latest profile returned by the server; the wallet, local-person, info, tag and
     * header-section handlers do nothing while it is null.
     */
    UserDetailBean details;
    @Bean
    ShareUtils shareUtils;
    SharePopWindow popWindow;
    /**
     * Both stay 0 until the pre-draw listener has measured the views, and onScroll skips all
     * fading until both are positive.
     */
    int topBarHeight;
    int height;
    /**
     * Locally cached profile from userUtils, read at start-up for the red dot and the title, and
     * read again before each feed page request.
     */
    private UserDetailBean userDetails;
    private String userToken;
    /**
     * isHasMore turns true only after a full page; isLoadingMore blocks a second page request
     * until arrayCallBack answers the first.
     */
    private boolean isHasMore = false;
    private boolean isLoadingMore = false;

    @AfterViews
    void afterViews() {
        // The headers must exist before they are added to the list and before initHeaderView's
        // views are used anywhere else.
        initHeaderView();
        // headerView1 is added first so the avatar area sits above the counts header as list row
        // 0.
        mListView.addHeaderView(headerView1);
        mListView.addHeaderView(headerView);
        adapter.setActionListener(this);
        addFootViews();
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(this);
        // itemsOnClick is a field initializer, so it is already assigned by the time the share
        // window is built here.
        popWindow = new SharePopWindow(getActivity(), itemsOnClick);
        if (baseActivity == null) {
            baseActivity = (BaseActivity) getActivity();
        }

        userDetails = userUtils.getUserDetails();
        String is_first_edit_info = MyUtils.getPara("is_first_edit_info", baseActivity);
        // The red dot is hidden if the first-edit preference holds any text or the cached profile
        // is complete; otherwise refreshRedPoint decides, and it leaves the dot unchanged when no
        // cached profile exists.
        if (!TextUtils.isEmpty(is_first_edit_info) || (userDetails != null && userDetails.isInfoComplete())) {//编辑过信息,或者完善过信息
            readHint.setVisibility(View.GONE);
        } else {
            refreshRedPoint(userDetails);
        }
        // 设置用户名
        if (userDetails != null && !TextUtils.isEmpty(userDetails.nick)) {
            username.setText(userDetails.nick);
        }
        // Top bar, divider and title start fully transparent and only become visible as onScroll
        // raises their alpha.
        topBar.getBackground().setAlpha(0);
        viewLine.getBackground().setAlpha(0);
        username.setAlpha(0);
        // The listener is never removed, so it runs before every draw and keeps height and
        // topBarHeight equal to the latest measurement.
        headerView1.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                height = headerView1.getMeasuredHeight();//height is ready
                topBarHeight = topBar.getMeasuredHeight();
                return true;
            }
        });
    }

    /**
     * Always asks for the current pageNum; the reply comes back through the array callback
     * registered in onActivityCreated.
     */
    private void loadUserFeedList() {//获取自己动态列表
        userDetails = userUtils.getUserDetails();
        // Uses the freshly read cached profile for the user id, so that cache must already hold a
        // profile; objectCallBack saves one before showUserDetails reaches this call.
        feedBiz.loadFeedsAround(pageNum, pageSize, userDetails.user_id);
    }

    private void initHeaderView() {
        // Both header layouts are inflated with no parent, because the list attaches them itself
        // through addHeaderView.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.include_mine_info, null);
        locationLayout = headerView.findViewById(R.id.locationLayout);
        tvResidence = (TextView) headerView.findViewById(R.id.tvResidence);
        tvDescribe = (TextView) headerView.findViewById(R.id.tvDescribe);
        tvSignature = (TextView) headerView.findViewById(R.id.tvSignature);
        shareCountTv = (TextView) headerView.findViewById(R.id.shareCountTv);
        wishCountTv = (TextView) headerView.findViewById(R.id.wishCountTv);
        attentionCountTv = (TextView) headerView.findViewById(R.id.attentionCountTv);
        fansCountTv = (TextView) headerView.findViewById(R.id.fansCountTv);
        tvCashNum = (TextView) headerView.findViewById(R.id.tvCashNum);

        headerView1 = LayoutInflater.from(getActivity()).inflate(R.layout.include_mine_head_info, null);

        ImageView headerImage = (ImageView) headerView1.findViewById(R.id.headerImage);
        userAvator = (ImageView) headerView1.findViewById(R.id.userAvator);
        nickName = (TextView) headerView1.findViewById(R.id.nickName);
        tvLocalMan = (TextView) headerView1.findViewById(R.id.tvLocalMan);
        tvLocalMan.setOnClickListener(this);
        ivGroupIcon = (ImageView) headerView1.findViewById(R.id.ivGroupIcon);
        tvGroupName = (TextView) headerView1.findViewById(R.id.tvGroupName);
        localLayout = headerView1.findViewById(R.id.localLayout);

        mineWalletVi = headerView.findViewById(R.id.mineWalletVi);
        // The wallet row opens the money screen with the rebate amount from the loaded profile and
        // ignores taps until a profile has arrived.
        mineWalletVi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (details != null) {
                    RMBActivity_.intent(baseActivity).money(details.rebate_amount).start();
                }
            }
        });

        bangLayout = (FlowLayout) headerView.findViewById(R.id.bangbangLayout);
        //我的想去 ,我的关注,我的粉丝
        headerView.findViewById(R.id.wishLayout).setOnClickListener(this);
        headerView.findViewById(R.id.attentionLayout).setOnClickListener(this);
        headerView.findViewById(R.id.fansLayout).setOnClickListener(this);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Needs mLoadingView to be injected already, since this cast reads the drawable set on
        // that view.
        animDrawable = (AnimationDrawable) mLoadingView.getDrawable();
        // Always prints two decimals without grouping, e.g. 1234.5 gives "1234.50"; initWallet
        // relies on this being set before any profile result arrives.
        df = new DecimalFormat("###0.00");
        // Callbacks are registered before loadUserData so the first profile reply already has a
        // receiver.
        mineBiz.setTagCallback(this);
        feedBiz.setObjectCallback(this);
        feedBiz.setArrayCallback(this);

        loadUserData();
    }


    /**
     * 成为本地
     */
    @Click
    void tvLocalMan() {
        // No application opens the apply screen; status 0 opens the detail screen for that
        // application; status 2 lets the user apply again; any other status, such as 1, does
        // nothing.
        if (details != null) {
            if (details.apply == null) {
                BeLocalActivity_.intent(baseActivity).start();
            } else {
                if (details.apply.status == 0) {
                    BeLocalDetailsActivity_.intent(baseActivity).userID(details.apply.user_id).regionID(details.apply.region_id).start();
                } else if (details.apply.status == 2) {
                    BeLocalActivity_.intent(baseActivity).start();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries only while no profile has arrived; a page that loaded once is not refetched on
        // every resume.
        if (!isLoaded)        //若未成功加载过用户数据,则重新获取加载
            loadUserData();

        // Rebinds the rows so changes made to feed objects while another screen was on top show
        // up.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void refreshRedPoint(UserDetailBean details) {//刷新编辑信息后红点的显示与隐藏
        // A null profile leaves the red dot as it is.
        if (details != null) {
            if (details.isInfoComplete()) {
                readHint.setVisibility(View.GONE);
            } else {
                readHint.setVisibility(View.VISIBLE);
            }
        }

    }

    @Click
    void mErrorView() {
        loadUserData();
    }

    private void loadUserData() {
        // Shows the spinner and hides the error view before the request, so a retry from the error
        // view looks like a fresh load.
        mLoadingView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        // The start is guarded because a second load while the animation is still running must not
        // restart it.
        if (animDrawable != null && !animDrawable.isRunning()) {
            animDrawable.start();
        }
        // The reply arrives in objectCallBack task 1, which stops the spinner and fills the
        // header.
        mineBiz.loadMyProfile();
    }

    private DecimalFormat df;

    private void initWallet() {//初始化 我的钱包
        // The amount is held in hundredths, e.g. 12345 becomes 123.45 and is shown as "￥123.45";
        // zero or a negative amount shows "0.00" without the currency sign.
        if (details.rebate_amount > 0) {
            double money = Double.valueOf(details.rebate_amount) / 100;
            String moneyString = df.format(money);
            tvCashNum.setText("￥" + moneyString);
        } else {
            tvCashNum.setText(df.format(0));
        }

    }

    @Override
    public void objectCallBack(int taskType, Object resultData) {
        // Like and unlike results change the feed and position recorded when the request was
        // sent; delete results change clickItem as set by the most recent click.
        if (3 == taskType) {//点赞
            if (resultData != null) {
                String response = resultData.toString();
                log.d(response);
                diggItem.actions.digg = true;
                diggItem.digg_count += 1;
                adapter.updateFeed(diggPosition, diggItem);
                adapter.notifyDataSetChanged();
            }
        } else if (4 == taskType) {//取消点赞
            if (resultData != null) {
                String response = resultData.toString();
                log.d(response);

                diggItem.actions.digg = false;
                diggItem.digg_count -= 1;
                adapter.updateFeed(diggPosition, diggItem);
                adapter.notifyDataSetChanged();
            }
        } else if (6 == taskType) {//删除自己动态
            if (resultData != null) {
                String response = resultData.toString();
                log.d(response);
                adapter.removeFeed(clickItem);
                showToastShort(R.string.delete_feed_success);
            }

        } else if (1 == taskType) {//获取当前用户详情
            // The spinner is hidden only when its animation is running, which is the case after
            // loadUserData; event-driven reloads never start it, so they leave the view as it is.
            if (animDrawable != null && animDrawable.isRunning()) {
                animDrawable.stop();
                mLoadingView.setVisibility(View.GONE);
            }
            // A null result keeps what is on screen, and the error view appears only if no profile
            // was ever shown.
            if (resultData != null) {
                isLoaded = true;
                mErrorView.setVisibility(View.GONE);
                details = (UserDetailBean) resultData;

                // Saved before showUserDetails because loadUserFeedList reads the user id from
                // this saved copy.
                userUtils.saveUserDetails(details);//保存用户信息

                showUserDetails();
            } else {
                if (!isLoaded)
                    mErrorView.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void showUserDetails() {
        // Skips all view work when no profile is loaded or the hosting activity is no longer
        // usable.
        if (details != null && MyUtils.isValidContext(baseActivity)) {
            //初始化钱包信息
            initWallet();
            // No application or a rejected one shows the entry with its text; under review shows
            // the review text; approved hides it.
            if (details.apply == null) {
                tvLocalMan.setVisibility(View.VISIBLE);
            } else if (details.apply.status == 0) {
                tvLocalMan.setVisibility(View.VISIBLE);
                tvLocalMan.setText(R.string.auditing);
            } else if (details.apply.status == 1) {
                tvLocalMan.setVisibility(View.GONE);
            } else if (details.apply.status == 2) {
                tvLocalMan.setVisibility(View.VISIBLE);
                tvLocalMan.setText(R.string.apply_local_people_failed);
            }

            String avator = details.avatar;
            Picasso.with(baseActivity).load(avator).resize(110, 110).placeholder(R.drawable.default_hd_avatar).centerCrop().into(userAvator);
            nickName.setText(details.nick);


            // Counts fall back to "0" when the profile has no count block, so stale numbers from
            // an earlier profile never stay on screen.
            CountInfoBean count_info = details.count_info;
            if (count_info != null) {
                shareCountTv.setText(count_info.feed_count + "");
                wishCountTv.setText(count_info.wishlist_count + "");
                attentionCountTv.setText(count_info.following_count + "");
                fansCountTv.setText(count_info.follower_count + "");
            } else {
                shareCountTv.setText("0");
                wishCountTv.setText("0");
                attentionCountTv.setText("0");
                fansCountTv.setText("0");
            }
            String localName = details.group_name;
            // The group row is shown only when a group name exists, and only then is the group
            // icon loaded.
            if (TextUtils.isEmpty(localName)) {
                localLayout.setVisibility(View.GONE);
            } else {
                String iconUrl = details.group_icon;
                Picasso.with(getActivity()).load(iconUrl).resize(50, 50).into(ivGroupIcon);
                localLayout.setVisibility(View.VISIBLE);
                tvGroupName.setText(localName);
            }
            //居住地 locationLayout
            StringBuilder residentStr = new StringBuilder("");
            if (details.cur_country != null) {
                residentStr.append(details.cur_country.name);
            }
            if (details.cur_state != null) {
                residentStr.append(details.cur_state.name);
            }
            if (details.cur_city != null) {
                residentStr.append(details.cur_city.name);
            }
            if (residentStr.length() > 0) {
                locationLayout.setVisibility(View.VISIBLE);
                tvResidence.setText(residentStr.toString());
            } else {
                locationLayout.setVisibility(View.GONE);
                tvResidence.setText("未知");
            }

            if (!TextUtils.isEmpty(details.title)) {
                tvDescribe.setVisibility(View.VISIBLE);
                tvDescribe.setText(details.title);
            } else {
                tvDescribe.setVisibility(View.GONE);
            }

            // An empty signature shows the edit hint text in its place.
            if (!TextUtils.isEmpty(details.signature)) {
                tvSignature.setText(details.signature);
            } else {
                tvSignature.setText(R.string.sign_edit_hint);
            }

            //帮帮信息 bangbang
            if (details.bangbang != null && details.bangbang.size() > 0) {//有帮帮的信息，则显示出来
                bangLayout.setVisibility(View.VISIBLE);
                displayBangbang(details.bangbang);
            } else {
                bangLayout.setVisibility(View.GONE);
            }
            // Every profile refresh restarts paging, so arrayCallBack replaces the whole feed list
            // instead of appending to it.
            pageNum = 1;
            loadUserFeedList();//加载动态列表
        }


    }

    @Click
    void id_left_btn() {
        AddFriendsActivity_.intent(baseActivity).start();
    }

    @Click
    void id_right_btn() {
        SettingsActivity_.intent(baseActivity).start();
    }

    @Click
    void mineInfoLayout() {//我的资料
        if (details != null)
            UserInfoActivity_.intent(baseActivity).userId(details.user_id).start();
    }

    @Click
    void tagLayout() {//我的标签
        if (details != null) {
            MineTagsActivity_.intent(baseActivity).token(details.access_token).start();
        }
    }

    @Click
    void edit() {
        ProfileActivity_.intent(baseActivity).start();
    }

    @Click
    void setting() {
        SettingsActivity_.intent(baseActivity).start();
    }

    @Override
    protected void registerEvent() {
        eventBus.register(this);
    }

    @Override
    protected void unRegisterEvent() {
        eventBus.unregister(this);
    }

    public void onEvent(PPEvent.ClickEvent event) {
        // The bus delivers several event kinds; this page reacts to profile reloads, chosen
        // services, the info-edited flag and counters changed on a feed's detail screen.
        switch (event) {
            case EVENT_CLICK_MAIN_BOTTOM:
                int index = (Integer) event.getObject();
                // Reloads only when the event carries index 3; other index values are ignored.
                if (index == 3) {
                    mineBiz.loadMyProfile();
                }
                break;
            case EVENT_EXIT_BELOCAL_DETAILS:
                mineBiz.loadMyProfile();
                break;
            case EVENT_CHOSED_SERVERS:
                List<BangBangBean> bangBeans = (List<BangBangBean>) event.getObject();
                displayBangbang(bangBeans);
                break;
            case EVENT_UPDATE_USER_INFO:
                // Hides the red dot right away without waiting for the reloaded profile.
                readHint.setVisibility(View.GONE);
                break;
            case EVENT_DEL_DIGG:
                // These three cases change the feed last opened from this list, via clickItem and
                // clickPosition, and return when nothing was clicked or no adapter exists.
                if (clickItem == null || adapter == null)
                    return;
                log.e("EVENT_DEL_DIGG 取消点赞");
                clickItem.actions.digg = false;
                clickItem.digg_count -= 1;
                adapter.updateFeed(clickPosition, clickItem);
                break;
            case EVENT_DIGG:
                if (clickItem == null || adapter == null)
                    return;
                log.e("EVENT_DIGG 点赞");
                clickItem.actions.digg = true;
                clickItem.digg_count += 1;
                adapter.updateFeed(clickPosition, clickItem);
                break;
            case EVENT_COMMENT:
                if (clickItem == null || adapter == null)
                    return;
                clickItem.comment_count += 1;
                adapter.updateFeed(clickPosition, clickItem);
                break;
            default:
                log.d("该事件未定义:" + event);
                break;
        }
    }

    public void onEvent(PPEvent.CommonEvent event) {
        switch (event) {
            // A successful user update refetches the profile, which also reloads feed page 1
            // through showUserDetails.
            case EVENT_UPDATE_USER_SUCCESS:
                mineBiz.loadMyProfile();
        }
    }

    private void displayBangbang(List<BangBangBean> bangBeans) {
        //帮帮信息 bangbang
        if (bangBeans != null && bangBeans.size() != 0) {
            log.e("帮帮信息：" + Model.toJson(bangBeans));
            bangLayout.setVisibility(View.VISIBLE);
            bangLayout.removeAllViews();
            // One tag view is created per entry, in list order, showing that entry's name.
            for (int i = 0; i < bangBeans.size(); i++) {
                BangBangBean bang = bangBeans.get(i);
                SelectTextView txtTagView = new SelectTextView(getActivity());
                txtTagView.setText(bang.name);
                bangLayout.addView(txtTagView);
            }
            bangLayout.requestLayout();
        } else {
            bangLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void arrayCallBack(int taskType, List<? extends Object> objects) {
        // Task 9 returns one page of the user's feeds. Page 1 replaces the list and later pages
        // append. A page shorter than 20 (the same as pageSize) ends paging and shows the no-more
        // footer. A null list steps a later page back, so the next scroll asks for it again.
        if (9 == taskType) {//用户发布的动态列表
            // Cleared for any reply, including null, so a later scroll can try again.
            isLoadingMore = false;
            // For later pages the loading footer is hidden first; a short page then shows it again
            // with the no-more text. E.g. 45 feeds come as 20, 20 and 5, and the third page ends
            // paging.
            if (pageNum != 1)
                footerView.setVisibility(View.GONE);
            if (objects != null) {
                if (objects.size() < 20) {
                    footerView.setVisibility(View.VISIBLE);
                    loadStatus.setText(R.string.no_more_data);
                    isHasMore = false;
                } else {
                    isHasMore = true;
                }
                if (pageNum == 1)
                    adapter.setFeeds((List<FeedBean>) objects);
                else {
                    adapter.appendFeeds((List<FeedBean>) objects);
                }
            } else if (pageNum > 1) {
                pageNum--;
            }


        }
    }


    @Override
    public void onClick(View v) {
        // No header row responds until a profile has loaded.
        if (details != null) {
            switch (v.getId()) {
                case R.id.wishLayout:// 我的愿望单即想去
                    MineWantGoActivity_.intent(baseActivity).start();
                    break;
                case R.id.attentionLayout:// 我的关注
                    MineAttentionActivity_.intent(baseActivity).start();
                    break;
                case R.id.fansLayout:// 我的粉丝
                    MineFansActivity_.intent(baseActivity).start();
                    break;
                case R.id.tvLocalMan:
                    tvLocalMan();
                    break;

            }
        }
    }

    public void clickFeedAvatar(int position, FeedBean item) {//点击动态头像
    }

    /**
     * Opening a photo and opening the content both go to the feed detail screen; the counters
     * changed there come back as bus events against clickItem.
     */
    public void clickFeedPhoto(int position, FeedBean item) {//点击动态图片
        this.clickPosition = position;
        this.clickItem = item;
        jumpToFeedInfo();
    }

    public void clickFeedContent(int position, FeedBean item) {//点击动态内容
        this.clickPosition = position;
        this.clickItem = item;
        jumpToFeedInfo();
    }

    public void clickMorePhoto(int position, FeedBean item) {//浏览更多图片
        this.clickPosition = position;
        this.clickItem = item;
        browserPhotos();
    }

    private void browserPhotos() {//浏览多张图片
        // Collects each attachment's save path in order and opens the browser at the first one; a
        // feed without attachments opens nothing.
        List<AttachesBean> mPhotos = clickItem.attaches;
        if (mPhotos != null && mPhotos.size() > 0) {
            ArrayList<String> list = new ArrayList<>();
            for (AttachesBean bean : mPhotos) {
                list.add(bean.save_path);
            }
            ImageBrowserActivity_.intent(this).mPhotos(list).mPosition(0).start();
            // Sets the zoom-in animation for the browser screen that was just started.
            baseActivity.overridePendingTransition(R.anim.zoom_enter, 0);
        }
    }

    @Override
    public void clickDiggBtn(int position, FeedBean item) {//点赞
        this.clickPosition = position;
        this.clickItem = item;

        requestDiggFeed();
    }

    private void requestDiggFeed() {//点赞
        // Snapshots the clicked feed and position; objectCallBack tasks 3 and 4 update the
        // snapshot, not clickItem.
        diggItem = clickItem;
        diggPosition = clickPosition;
        long feed_id = clickItem.feed_id;
        feedBiz.likeFeed(feed_id);
    }

    @Override
    public void clickDelDiggBtn(int position, FeedBean item) {//删除点赞
        this.clickPosition = position;
        this.clickItem = item;
        requestDelDiggFeed();
    }

    private void requestDelDiggFeed() {//删除点赞
        diggItem = clickItem;
        diggPosition = clickPosition;
        long feed_id = clickItem.feed_id;
        feedBiz.unlikeFeed(feed_id);
    }

    @Override
    public void clickCommentBtn(int position, FeedBean item) {//评论
        this.clickPosition = position;
        this.clickItem = item;
        jumpToFeedInfo();
    }

    private void jumpToFeedInfo() {
        long feed_id = clickItem.feed_id;
        FeedInfoActivity_.intent(this).feedId(feed_id).start();
    }

    @Override
    public void clickShareBtn(int position, FeedBean item) {//分享
        this.clickPosition = position;
        this.clickItem = item;
        // The share window reads clickItem when a button is pressed, so clickItem must be set
        // before the window is shown.
        showSharePopWindow();
    }

    private void showSharePopWindow() {
        // 显示窗口
        /**
         * 参数 parent - 相对父元素定位
         * Gravity - 控制位置
         * x
         * y
         */
        popWindow.showAtLocation((View) baseActivity.findViewById(R.id.rootLayout),
                Gravity.BOTTOM | Gravity.CENTER, 0, 0);
    }

    // 为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            // The window is closed first, whichever share button was pressed.
            popWindow.dismiss();
            AttachesBean postMessageBean = null;
            String name = "";
            // The first attachment becomes the shared picture and the place text is looked for
            // only when the feed has attachments; otherwise the picture is null and the place text
            // empty.
            if (clickItem.attaches != null && clickItem.attaches.size() > 0) {
                postMessageBean = clickItem.attaches.get(0);
                LocationBean location = clickItem.location;
                if (location != null) {
                    String country = location.country;
                    String city = location.city;
                    // Country and city are joined with nulls skipped; if both are missing, the
                    // location's own name is used instead.
                    name = (country == null ? "" : country) + (city == null ? "" : city);
                    if (TextUtils.isEmpty(name)) {
                        name = location.name;
                    }
                }
            }

            // The title joins string resources around the author's nickname and the place text;
            // the link carries the author's id and the feed id.
            String shareTitle = getResources().getString(R.string.look) + clickItem.user.nick + getResources().getString(R.string.in) + name + getResources().getString(R.string.one_s_paipai);
            String shareURL = "http://203.0.113.10/app/share?user_id=" + clickItem.user_id + "&feed_id=" + clickItem.feed_id;

            switch (v.getId()) {
                case R.id.shareWeiXinBtn:// 分享到微信朋友--发送图片,文字到微信
                    shareUtils.shareWeChatContent(shareTitle, clickItem.content, shareURL, postMessageBean);
                    break;
                case R.id.sharePyqBtn://开始分享微信朋友圈
                    shareUtils.shareByWeChatPy(shareTitle, shareURL, postMessageBean);
                    break;
                case R.id.shareWeiBoBtn:// 分享到微博--发送图片,文字到微博
                    WeiboShareActivity_.intent(baseActivity).shareTitle(shareTitle).shareUrl(shareURL).shareBean(postMessageBean).start();
                    break;
                case R.id.shareCopyBtn: // copy到剪切板--把文字复制到剪切板(内容为:url)
                    MyUtils.copyToClipBoard(baseActivity, shareURL);
                    showToastShort(R.string.has_copyed);
                    break;
            }
        }
    };

    @Override
    public void clickDeleteBtn(int position, FeedBean item) {//删除动态
        // Both fields are set before the dialog opens because its confirm handler reads clickItem.
        this.clickItem = item;
        this.clickPosition = position;
        deleteFeedItem();
    }

    private void deleteFeedItem() {
        DialogTips dialog = new DialogTips(baseActivity, getResources().getString(R.string.hint), getResources().getString(R.string.sure_to_delete_information), getResources().getString(R.string.sure), true, true);
        dialog.SetOnCancelListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                paramDialogInterface.dismiss();
            }
        });

        // Confirming closes the dialog, shows the activity's progress bar and asks about this
        // feed; the delete branch of objectCallBack later removes clickItem, so it must still be
        // that feed when the result arrives.
        dialog.SetOnSuccessListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                paramDialogInterface.dismiss();
                baseActivity.progressBar.show();
                long feed_id = clickItem.feed_id;
                feedBiz.getFeedStatus(feed_id);
            }
        });
        dialog.show();
    }

    private void addFootViews() {
        // The footer starts hidden and is shown only by the scroll listener while loading or by
        // arrayCallBack once paging ends.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_load_more, null);
        loadStatus = (TextView) footerView.findViewById(R.id.tvLoadStatus);
        // Headers and footer are added before the adapter is set, since older platform versions
        // reject adding them afterwards.
        mListView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);

        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(this);

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // Fires when scrolling stops at the last row, which is the footer. E.g. two
                // headers, 20 feeds and the footer give 23 rows, so the last visible position must
                // be 22.
                if (mListView.getLastVisiblePosition() == (mListView.getCount() - 1)) {
                    // A new page is requested only after a full previous page and while no page
                    // request is pending; isLoadingMore is set here and cleared in arrayCallBack.
                    if (isHasMore && !isLoadingMore) {
                        footerView.setVisibility(View.VISIBLE);
                        loadStatus.setText(R.string.loading);
                        pageNum++;
                        isLoadingMore = true;
                        loadUserFeedList();
                    }
                }
                if (mListView.getFirstVisiblePosition() == 0) {

                }
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                break;
            case SCROLL_STATE_FLING:
                break;
        }

    }

    private static final int MAX_ALPHA = 0xff;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fading happens only while one of the two header rows is still first on screen and both
        // heights are measured; farther down, the last applied alpha stays.
        if (mListView.getFirstVisiblePosition() <= 1 && height > 0 && topBarHeight > 0) {
            float alpha = 0;
            // Reduces to height minus the header's bottom, i.e. how far the header has scrolled
            // up.
            float offsetY = height - topBarHeight - (headerView1.getBottom() - topBarHeight);
            // E.g. height 600 and bar 100: bottom 600 gives 0, bottom 350 gives 0.5 and alpha 127,
            // bottom 100 gives 255; the clamp covers overscroll.
            float offseMostRate = offsetY / (height - topBarHeight);
            alpha = MAX_ALPHA * offseMostRate;
            if (alpha >= MAX_ALPHA) {
                alpha = MAX_ALPHA;
            } else if (alpha <= 0.0f) {
                alpha = 0.0f;
            }
            viewLine.getBackground().setAlpha((int) alpha);
            topBar.getBackground().setAlpha((int) alpha);
            username.setAlpha(alpha / MAX_ALPHA);
            // Midpoint between the bar's bottom and the header's full height, in integer math:
            // (600 - 100) / 2 + 100 = 350.
            float avatorTopY = (height - topBarHeight) / 2 + topBarHeight;
            float alphaOffsetY = avatorTopY - headerView1.getBottom();

            // Above the midpoint the light icons fade out: alpha2 is 255 * (1 - (height - bottom)
            // / (height - midpoint)), so bottom 600 gives 255 and bottom 475 gives 127.
            if (headerView1.getBottom() > avatorTopY) {
                edit.setImageResource(R.drawable.ic_edit_n);
                setting.setImageResource(R.drawable.ic_setting_n);
                float alphaOffsetMostRate = (height - avatorTopY - (headerView1.getBottom() - avatorTopY)) / (height - avatorTopY);
                float alpha2 = MAX_ALPHA - alphaOffsetMostRate * MAX_ALPHA;
                if (alpha2 < 0) {
                    alpha2 = 0;
                }
                if (alpha2 > MAX_ALPHA) {
                    alpha2 = MAX_ALPHA;
                }
                edit.setAlpha((int) alpha2);
                setting.setAlpha((int) alpha2);
                readHint.setAlpha((int) alpha2);
            } else if (headerView1.getBottom() <= avatorTopY && headerView1.getBottom() > topBarHeight) {
                edit.setImageResource(R.drawable.ic_edit_p);
                setting.setImageResource(R.drawable.ic_setting_p);
                float alphaOffsetMostRate = (height - avatorTopY - alphaOffsetY) / (height - avatorTopY);
                float alpha2 = MAX_ALPHA - alphaOffsetMostRate * MAX_ALPHA;
                if (alpha2 < 0) {
                    alpha2 = 0;
                }
                if (alpha2 > MAX_ALPHA) {
                    alpha2 = MAX_ALPHA;
                }
                edit.setAlpha((int) alpha2);
                setting.setAlpha((int) alpha2);
                readHint.setAlpha((int) alpha2);
            } else {
                // Once the header is at or above the bar's bottom, the dark icons are fully
                // opaque; the red dot's alpha is left as it was.
                edit.setImageResource(R.drawable.ic_edit_p);
                setting.setImageResource(R.drawable.ic_setting_p);
                edit.setAlpha(MAX_ALPHA);
                setting.setAlpha(MAX_ALPHA);
            }
        }
    }
}
