/*
 * Shows the users who joined a topic in a swipe-to-refresh list with follow buttons. loadData
 * shows the loading animation and asks discoverBiz for a page of topic_id, which returns to
 * objectCallBack under code 5. objectCallBack then chooses the loading, empty, error or list view
 * and replaces or appends rows. Scrolling to the end of the list loads the next page, guarded by
 * isLoading and isHasMore, while a footer row reports progress or the end. A follow click stores
 * the item and its position, sends a request through mineBiz, and writes the returned follow state
 * back into that item.
 */
package com.daldavex.paipai.ui;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.biz.UserApi;
import com.daldavex.paipai.biz.ApiFetcher;
import com.daldavex.paipai.adapter.FriendListAdapter;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.models.FollowBean;
import com.daldavex.paipai.models.JoinTopicUserBean;
import com.daldavex.paipai.models.UserDetailBean;

public class JoinedTopicUserActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener,
        FriendListAdapter.OnFollowBtnClickListener, BaseCallbacks.ObjectCallback {

    private AnimationDrawable aniDrawable;

    FriendListAdapter adapter;

    ListView mListView;

    ImageView id_left_btn;

    TextView title;

    ImageView mLoadingView;

    ImageView mEmptyView;

    View mErrorView;

    long topic_id;

    SwipeRefreshLayout mSwipeLayout;

    UserApi mineBiz;

    ApiFetcher discoverBiz;

    /**
     * The page requested next, starting at 1. onRefresh resets it, each scroll load raises it
     * before fetching, and a failed load lowers it again.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    private View footerView;
    private TextView loadStatus;
    /**
     * Set false when a short page arrives, and scroll loading stops until the next refresh.
     */
    private boolean isHasMore = true;
    /**
     * True from a scroll-triggered request until objectCallBack answers, so scrolling cannot start
     * a second fetch while one is pending.
     */
    private boolean isLoading = false;

    void afterViews() {
        title.setText(R.string.join_users);
        id_left_btn.setImageResource(R.drawable.ic_back);
        adapter.setFollowListener(this);
        mListView.setAdapter(adapter);
        aniDrawable = (AnimationDrawable) mLoadingView.getDrawable();
        mineBiz.setTagCallback(this);
        discoverBiz.setObjectCallback(this);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.purple, R.color.yellow, R.color.blue,
                R.color.orange);
        loadData();
    }

    /**
     * Runs once per list, on the first page that has users. The adapter is set again after the
     * footer is added so the list wraps both. The scroll listener is registered only here, so
     * onScrollStateChanged runs only once footerView and loadStatus are set.
     */
    private void addFootViews() {
        footerView = LayoutInflater.from(this).inflate(R.layout.view_load_more, null);
        loadStatus = (TextView) footerView.findViewById(R.id.tvLoadStatus);
        mListView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(this);
    }

    private void getJoinedTopicUser() {
        discoverBiz.fetchObjectRange(topic_id, pageNum, pageSize);
    }

    void mErrorView() {
        loadData();
    }

    private void loadData() {
        mLoadingView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mSwipeLayout.setVisibility(View.GONE);
        if (aniDrawable != null && !aniDrawable.isRunning()) {
            aniDrawable.start();
        }
        discoverBiz.fetchObjectRange(topic_id, pageNum, pageSize);
    }

    void id_left_btn() {
        finish();
    }

    @Override
    public void objectCallBack(int what, Object obj) {
        // 5: joined users page, 106: follow result, 109: unfollow result
        if (what == 5) {
            // Cleared first so the next scroll to the end may request again.
            isLoading = false;
            if (aniDrawable != null && aniDrawable.isRunning()) {
                aniDrawable.stop();
                mLoadingView.setVisibility(View.GONE);
            }
            // pageNum tells whether the swipe or the footer started this request, so only that
            // indicator is closed.
            if (pageNum == 1) {
                mSwipeLayout.setRefreshing(false);
            } else {
                footerView.setVisibility(View.GONE);
            }
            if (obj != null) {
                mSwipeLayout.setVisibility(View.VISIBLE);
                JoinTopicUserBean jtu = (JoinTopicUserBean) obj;
                if (adapter.getCount() == 0 && (jtu.users == null || jtu.users.size() == 0)) {
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    int count = jtu.users == null ? 0 : jtu.users.size();
                    // The footer is added only once, on the first result that has users.
                    if (count > 0 && mListView.getFooterViewsCount() == 0) {
                        addFootViews();
                    }
                    // A page shorter than 20 users is taken as the last one. For example, 7 users
                    // shows the no-more footer and stops scroll loading, while 20 users keeps it
                    // on.
                    if (count < 20) {
                        footerView.setVisibility(View.VISIBLE);
                        loadStatus.setText(R.string.no_more_data);
                        isHasMore = false;
                    }
                    if (pageNum == 1) {
                        if (count == 0) {
                            mListView.setVisibility(View.GONE);
                            mEmptyView.setVisibility(View.VISIBLE);
                        } else {
                            mListView.setVisibility(View.VISIBLE);
                            adapter.setUsers(jtu.users);
                        }
                    } else if (jtu.users != null) {
                        adapter.addUsers(jtu.users);
                    }
                }
            } else {
                // Stepping back undoes the rise made by the scroll load, so the next scroll to the
                // end asks for the same page again. For example, a failed page 3 leaves pageNum at
                // 2, and the next scroll raises it to 3.
                if (pageNum > 1) {
                    pageNum--;
                }
                // Rows already shown are kept on failure, and the error view only covers an empty
                // list.
                if (adapter.getCount() == 0) {
                    mErrorView.setVisibility(View.VISIBLE);
                }
            }
        } else if (106 == what) {
            progressBar.cancel();
            if (obj != null) {
                showToastLong(getResources().getString(R.string.has_attentioned)
                        + clickedItem.nick);
                FollowBean follow = (FollowBean) obj;
                clickedItem.follow = follow;
                adapter.updateUser(clickedItem, clickPos);
            }
        } else if (109 == what) {
            progressBar.cancel();
            if (obj != null) {
                showToastLong(getResources().getString(R.string.has_un_attentioned)
                        + clickedItem.nick);
                FollowBean follow = (FollowBean) obj;
                clickedItem.follow = follow;
                adapter.updateUser(clickedItem, clickPos);
            }
        }
    }

    /**
     * These hold only the latest click, and a follow answer is applied to whatever they hold when
     * it arrives.
     */
    private int clickPos;
    private UserDetailBean clickedItem;

    @Override
    public void clickFollowBtn(UserDetailBean item, int position) {
        this.clickedItem = item;
        this.clickPos = position;
        // Follow when not yet following the user, otherwise unfollow
        FollowBean fb = clickedItem.follow;
        // Only following decides the action: 0 follows and 1 unfollows whatever follower is, and
        // any other value sends nothing.
        if (fb.following == 0 && fb.follower == 0) {
            followTheUser();
        } else if (fb.following == 1 && fb.follower == 0) {
            unFollowTheUser();
        } else if (fb.following == 1 && fb.follower == 1) {
            unFollowTheUser();
        } else if (fb.following == 0 && fb.follower == 1) {
            followTheUser();
        }
    }

    private void followTheUser() {
        progressBar.show();
        mineBiz.loadUserDetail(clickedItem.user_id);
    }

    private void unFollowTheUser() {
        progressBar.show();
        mineBiz.loadUserGallery(clickedItem.user_id);
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        // isHasMore is re-enabled so scrolling can load more after a refresh, and the footer stays
        // hidden until a new page says otherwise.
        isHasMore = true;
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
        // With no rows, the full-screen loading view is shown; otherwise the current rows stay on
        // screen while the fetch runs.
        if (adapter.getCount() == 0) {
            loadData();
        } else {
            getJoinedTopicUser();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:

                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Load the next page once the list is scrolled to its end
                if (mListView.getLastVisiblePosition() == mListView.getCount() - 1 && isHasMore
                        && !isLoading) {
                    isLoading = true;
                    footerView.setVisibility(View.VISIBLE);
                    loadStatus.setText(R.string.loading);
                    pageNum++;
                    getJoinedTopicUser();
                }
                if (mListView.getFirstVisiblePosition() == 0) {

                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {

    }
}
