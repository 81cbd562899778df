/*
 * Shows a paged list of users in one of three modes: the full ranking, users near the device, or
 * users in a chosen residence country. getGuiderList clears the list and requests page 1 from
 * UserApi; scrolling to the bottom raises pageNum and getGuiderMoreList requests the next page.
 * Every page comes back through arrayCallBack, which switches between the loading, list, empty and
 * error views and keeps the footer status text current. In nearby mode stored coordinates of -1
 * start LocationHelper, and locationResult then makes the request. The fields pageNum, isHasMore,
 * isLoadingMore and type are shared by all these paths.
 */
package com.daldavex.paipai.ui.fragment;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.daldavex.paipai.R;
import com.daldavex.paipai.biz.UserApi;
import com.daldavex.paipai.adapter.UserDetailAdapter;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.base.BaseFragment;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.manager.LocationHelper;
import com.daldavex.paipai.models.CountriesBean;
import com.daldavex.paipai.models.ResidenceBean;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.ui.FilterCountryActivity_;
import com.daldavex.paipai.ui.ImageSelectorActivity_;
import com.daldavex.paipai.ui.UserInfoActivity_;
import com.daldavex.paipai.utils.MyUtils;
import com.daldavex.paipai.utils.UserUtils;
import com.daldavex.paipai.views.FilterPopWindow;

import java.util.List;

public class GuiderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener,
        UserDetailAdapter.OnAvatarClickListener, BaseCallbacks.ArrayCallback, LocationHelper.LocationCallback {

    View mErrorView;
    ImageView mLoadingView;
    ListView mListView;
    UserDetailAdapter adapter;
    UserUtils userUtils;
    SwipeRefreshLayout mSwipeLayout;
    UserApi mineBiz;
    View mEmptyView;
    LocationHelper mLocationManager;

    ImageView guide_delete;
    TextView guide_share;

    RelativeLayout guide_layout_hint;

    private ResidenceBean residence;
    private CountriesBean city;

    /**
     * One-based page last requested; raised before a load-more request and lowered again when that
     * request fails.
     */
    private int pageNum;
    private double lat;
    private double lng;

    private TextView loadStatus;
    /**
     * Cleared once a page returns fewer than 10 items, and set again by resetStatu and onRefresh.
     */
    private boolean isHasMore = true;
    /**
     * Guards against a second load-more request while one is still pending; arrayCallBack and a
     * failed location fix clear it.
     */
    private boolean isLoadingMore;
    private View footerView;
    FilterPopWindow popWindow;

    private AnimationDrawable aniDrawable;

    private UserDetailBean clickItem;
    public static final int TYPE_NEARBY = 1;// 附近大砲台
    public static final int TYPE_ALL = 2; // 全部大砲台列表
    public static final int TYPE_RESIDENCE_COUNTRY = 3;// 筛选居住国大砲台

    /**
     * Current mode, read by every reload path; changed only by the filter pop window and the
     * country event.
     */
    int type = TYPE_ALL;

    /**
     * Wires the adapter, location and friends callbacks before any data arrives, then decides
     * whether the first-time hint is shown.
     */
    void afterViews() {
        adapter.setAvatarClickListener(this);
        mLocationManager.setListener(this);
        aniDrawable = (AnimationDrawable) mLoadingView.getDrawable();
        mListView.setAdapter(adapter);
        mineBiz.setFriendsCallback(this);
        popWindow = new FilterPopWindow(getActivity(), itemsOnClick);

        if (baseActivity == null)
            baseActivity = (BaseActivity) getActivity();
        String state = MyUtils.getPara("is_first_tobe_guide", baseActivity);
        // An empty stored value means neither guide_share nor guide_delete has saved "no" yet, so
        // the hint stays visible.
        if (TextUtils.isEmpty(state)) {
            guide_layout_hint.setVisibility(View.VISIBLE);
        } else {
            guide_layout_hint.setVisibility(View.GONE);
        }
    }

    void guide_share() {
        if (baseActivity == null)
            baseActivity = (BaseActivity) getActivity();
        // Saving the flag first keeps the hint hidden on later visits before the image selector
        // opens.
        MyUtils.savePara(baseActivity, "is_first_tobe_guide", "no");
        guide_layout_hint.setVisibility(View.GONE);
        ImageSelectorActivity_.intent(this).selectTag(1).isShowCamera(true).selectCount(9).selectMode(1).start();
    }

    void guide_delete() {
        if (baseActivity == null)
            baseActivity = (BaseActivity) getActivity();
        MyUtils.savePara(baseActivity, "is_first_tobe_guide", "no");
        guide_layout_hint.setVisibility(View.GONE);
    }

    void mErrorView() {
        // Clicking the error view retries the first page of the current mode.
        getGuiderList(type);
    }

    @Override
    protected void registerEvent() {
        eventBus.register(this);
    }

    @Override
    protected void unRegisterEvent() {
        eventBus.unregister(this);
    }

    public void onEvent(PPEvent.ClickEvent clickEvent) {
        switch (clickEvent) {
            case EVENT_FILTER_COUNTRY:
                // The event carries a ResidenceBean; it is stored before the reload because the
                // country mode reads residence.region_id.
                residence = (ResidenceBean) clickEvent.getObject();
                type = TYPE_RESIDENCE_COUNTRY;
                resetStatu();
                getGuiderList(type);
                break;
        }
    }

    /**
     * 重置数据 更新状态
     */
    final void resetStatu() {
        isHasMore = true;
        // The footer is only created once; later resets just restore its loading text.
        if (mListView.getFooterViewsCount() == 0) {
            addFootViews();
        } else {
            loadStatus.setText(R.string.more_loading);
        }
    }

    /**
     * Click listener for the items of the filter popWindow
     */

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // The residence item changes neither the type nor the list here; country mode is
            // entered in onEvent.
            popWindow.dismiss();
            switch (v.getId()) {
                case R.id.nearby:
                    type = TYPE_NEARBY;
                    resetStatu();
                    getGuiderList(type);
                    break;
                case R.id.residence:
                    FilterCountryActivity_.intent(GuiderFragment.this.getActivity()).start();
                    break;
                case R.id.filter_null:
                    type = TYPE_ALL;
                    resetStatu();
                    getGuiderList(type);
                    break;
            }
        }
    };

    /**
     * filter popWindow display in the bottom of Activity
     */
    private void showFilterPopWindow() {
        // Anchored to the host activity's rootLayout view, so that view must exist in the
        // activity's layout.
        popWindow.showAtLocation((View) getActivity().findViewById(R.id.rootLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The refresh listener is set before the first page of the current type (TYPE_ALL at
        // first) is requested.
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.purple, R.color.yellow, R.color.blue, R.color.orange);
        super.onActivityCreated(savedInstanceState);
        getGuiderList(type);
    }

    private void addFootViews() {
        // The footer starts hidden; the adapter is set again because on older platform versions
        // ListView only shows footers added before setAdapter.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_nearby_load_more, null);
        loadStatus = (TextView) footerView.findViewById(R.id.tvLoadStatus);
        mListView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(this);
    }

    /**
     * 获取砲台列表 reload the first page of networkData
     *
     * @param iForPage 全部or附近or根据居住国
     */
    final void getGuiderList(int iForPage) {
        // Everything but the loading view is hidden; the swipe layout reappears only in
        // arrayCallBack.
        mErrorView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mSwipeLayout.setVisibility(View.GONE);

        // Clearing the adapter lets an empty first page show the empty view, since arrayCallBack
        // also checks that the adapter holds nothing.
        adapter.setUsers(null);
        mListView.setSelection(0);
        if (aniDrawable != null && !aniDrawable.isRunning()) {
            aniDrawable.start();
        }
        pageNum = 1;
        switch (iForPage) {
            case TYPE_NEARBY:

                adapter.setMode(1);
                lat = userUtils.getLat();
                lng = userUtils.getLng();
                // A stored value of -1 in either coordinate means no known position;
                // locationResult then issues the request for the current pageNum.
                if (lat == -1 || lng == -1) {
                    mLocationManager.startLocating();
                } else {
                    mineBiz.loadNearbyBangs(lat, lng, pageNum);
                }

                break;
            case TYPE_ALL:
                adapter.setMode(2);
                mineBiz.loadRanking(pageNum);
                break;
            case TYPE_RESIDENCE_COUNTRY:
                adapter.setMode(3);
                mineBiz.loadBangsByPage(residence.region_id, pageNum);
                break;
        }
    }

    /**
     * loadMore listView reload networkData
     *
     * @param type 1 nearby / 2 all / 3 residence country
     */
    private void getGuiderMoreList(int type) {

        // Unlike getGuiderList, the current rows stay and pageNum is not reset, because
        // onScrollStateChanged has already raised it.
        if (aniDrawable != null && !aniDrawable.isRunning()) {
            aniDrawable.start();
        }
        // The literal cases equal TYPE_NEARBY, TYPE_ALL and TYPE_RESIDENCE_COUNTRY.
        switch (type) {
            case 1:
                adapter.setMode(1);
                lat = userUtils.getLat();
                lng = userUtils.getLng();
                if (lat == -1 || lng == -1) {
                    mLocationManager.startLocating();
                } else {
                    mineBiz.loadNearbyBangs(lat, lng, pageNum);
                }

                break;
            case 2:
                adapter.setMode(2);
                mineBiz.loadRanking(pageNum);
                break;
            case 3:
                adapter.setMode(3);
                mineBiz.loadBangsByPage(residence.region_id, pageNum);
                break;
        }
    }

    @Override
    public void arrayCallBack(int tag, List<?> arrayList) {
        // Only these three tags are handled; any other callback is ignored.
        if (206 == tag || 207 == tag || 209 == tag) {
            isLoadingMore = false;
            // Page 1 came from an initial load or a pull-to-refresh, so the refresh spinner stops;
            // later pages hide the footer instead.
            if (pageNum == 1) {
                mSwipeLayout.setRefreshing(false);
            } else {
                footerView.setVisibility(View.GONE);
            }
            if (aniDrawable != null && aniDrawable.isRunning()) {
                aniDrawable.stop();
                mLoadingView.setVisibility(View.GONE);
            }
            if (arrayList != null) {
                mSwipeLayout.setVisibility(View.VISIBLE);
                if (arrayList.size() > 0) {
                    if (mListView.getFooterViewsCount() == 0) {
                        addFootViews();
                    }
                }
                // A short page marks the end: for example, page 3 returning 4 items shows the
                // no-more-data text, and no further load starts on scroll.
                if (arrayList.size() < 10) {
                    if (footerView != null) {
                        footerView.setVisibility(View.VISIBLE);
                        loadStatus.setText(R.string.no_more_data);
                    }
                    isHasMore = false;
                }
                if (pageNum == 1) {
                    // The empty view is shown only when the first page is empty and the adapter
                    // holds nothing.
                    if (arrayList.size() == 0 && (adapter.getCount() == 0)) {
                        mListView.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        mListView.setVisibility(View.VISIBLE);
                        // The cast assumes these tags always deliver UserDetailBean items.
                        adapter.setUsers((List<UserDetailBean>) (arrayList));
                        mListView.setSelection(0);
                    }
                } else {
                    adapter.addUsers((List<UserDetailBean>) (arrayList));
                }
            } else {
                // A null list means the request failed: with no rows the error view offers a
                // retry; otherwise pageNum rolls back, so if page 3 fails it returns to 2.
                if (adapter.getCount() == 0) {
                    mErrorView.setVisibility(View.VISIBLE);
                } else {// loading more data failed
                    if (pageNum > 1) pageNum--;
                    footerView.setVisibility(View.VISIBLE);
                    loadStatus.setText(R.string.no_more_data);
                }
                log.e("arraylist is null");

            }

        }

    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        isHasMore = true;
        // With rows already shown, page 1 is requested without clearing the list; arrayCallBack
        // then replaces the rows through setUsers.
        if (adapter.getCount() == 0) {// 没有数据表明首次加载数据，获取一次定位即可
            getGuiderList(type);
        } else {
            mLoadingView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            mErrorView.setVisibility(View.GONE);
            switch (type) {
                case TYPE_NEARBY:
                    lat = userUtils.getLat();
                    lng = userUtils.getLng();
                    if (lat == -1 || lng == -1) {
                        mLocationManager.startLocating();
                    } else {
                        mineBiz.loadNearbyBangs(lat, lng, pageNum);
                    }

                    break;
                case TYPE_ALL:
                    mineBiz.loadRanking(pageNum);
                    break;
                case TYPE_RESIDENCE_COUNTRY:
                    mineBiz.loadBangsByPage(residence.region_id, pageNum);
                    break;
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // getCount includes the footer, so this fires when the footer row is visible, more
                // pages remain and no load is pending; pageNum rises before the request.
                if (mListView.getLastVisiblePosition() == (mListView.getCount() - 1) && isHasMore && !isLoadingMore) {
                    footerView.setVisibility(View.VISIBLE);
                    loadStatus.setText(R.string.loading);
                    pageNum++;
                    isLoadingMore = true;
                    getGuiderMoreList(type);
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * 跳入用戶詳情頁
     */
    private void jumpToUserInfo() {
        // clickItem is set by clickAvatar just before this runs.
        long user_id = clickItem.user_id;
        UserInfoActivity_.intent(baseActivity).userId(user_id).start();
    }

    @Override
    public void clickAvatar(int position, UserDetailBean item) {
        clickItem = item;
        jumpToUserInfo();
    }

    public void showFilterPop() {
        showFilterPopWindow();
    }

    @Override
    public void locationResult(AMapLocation location) {
        // A fix requests the current pageNum, which is 1 for a fresh load or a higher page during
        // load-more.
        if (location != null) {
            lat = location.getLatitude();
            lng = location.getLongitude();
            mineBiz.loadNearbyBangs(lat, lng, pageNum);
            mLocationManager.stopLocating();
        } else {
            log.e("定位失败");
            // After a failed fix the stored coordinates are tried; if they are also unknown, the
            // loading state is undone: the animation and spinner stop, pageNum rolls back and the
            // load-more guard clears.
            mLocationManager.release();
            lat = userUtils.getLat();
            lng = userUtils.getLng();
            if (lat == -1 || lng == -1) {
                if (aniDrawable != null && aniDrawable.isRunning()) {
                    aniDrawable.stop();
                    mLoadingView.setVisibility(View.GONE);
                }
                mSwipeLayout.setRefreshing(false);
                if (pageNum > 1) {
                    pageNum--;
                    footerView.setVisibility(View.GONE);
                }
                isLoadingMore = false;
                mLocationManager.stopLocating();
                showToastShort(R.string.locatio_failed_check_permission);
            } else {
                mineBiz.loadNearbyBangs(lat, lng, pageNum);
                mLocationManager.stopLocating();
            }
        }
    }

}
