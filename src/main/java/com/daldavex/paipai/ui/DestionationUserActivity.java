/*
 * Loads the users who have been to region_id one page at a time and shows them in a list.
 * afterViews starts page 1, and objectCallBack takes each type-204 result and either replaces or
 * extends the adapter. onScrollStateChanged requests the next page when the list rests on its last
 * row. pageNum, isHasMore and isLoading together keep scrolling from starting a second request
 * while one is pending, and stop paging after an empty page.
 */
package com.daldavex.paipai.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.UserDetailAdapter;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.biz.UserApi;
import com.daldavex.paipai.models.ComerBean;
import com.daldavex.paipai.models.UserDetailBean;

import java.util.ArrayList;

/**
 * Everyone who has been to the destination region_id (code 204, a page at a time); an avatar opens
 * that user's page. Scrolling to the end loads the next page until one comes back empty.
 */
public class DestionationUserActivity extends BaseActivity implements BaseCallbacks.ObjectCallback,
        UserDetailAdapter.OnAvatarClickListener, AbsListView.OnScrollListener {

    ImageView id_left_btn;
    TextView title;
    ListView mListView;
    ImageView mLoadingView;
    View mErrorView;
    View mEmptyView;

    UserDetailAdapter adapter;
    UserApi mineBiz;

    int region_id;

    /**
     * Cast from mLoadingView's drawable in afterViews, so that image must hold an
     * AnimationDrawable.
     */
    private AnimationDrawable aniDrawable;
    /**
     * Page most recently requested; it starts at 1 and is stepped back after a failed later page
     * so the next scroll asks for it again.
     */
    private int pageNum = 1;
    private boolean isHasMore = true;
    /**
     * True from a request until its 204 result arrives; it blocks scroll-triggered requests
     * meanwhile.
     */
    private boolean isLoading;

    void afterViews() {
        id_left_btn.setImageResource(R.drawable.ic_back);
        title.setText(R.string.destination_comers);
        aniDrawable = (AnimationDrawable) mLoadingView.getDrawable();
        adapter.setAvatarClickListener(this);
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(this);
        // Registers this activity for the results that loadBangStatusOf delivers to
        // objectCallBack.
        mineBiz.setTagCallback(this);
        loadUsers();
    }

    private void loadUsers() {
        mErrorView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        aniDrawable.start();
        // A retry from the error view also lands here, so a retry always restarts at page 1 and
        // replaces the list.
        pageNum = 1;
        isHasMore = true;
        isLoading = true;
        mineBiz.loadBangStatusOf(region_id, pageNum);
    }

    void mErrorView() {
        loadUsers();
    }

    void id_left_btn() {
        finish();
    }

    @Override
    public void objectCallBack(int type, Object result) {
        if (type != 204) {
            return;
        }
        isLoading = false;
        aniDrawable.stop();
        mLoadingView.setVisibility(View.GONE);
        ComerBean comers = (ComerBean) result;
        if (comers == null || comers.users == null) {
            // For example, if page 3 fails, pageNum drops to 2 and the next idle scroll at the end
            // requests page 3 again; a failed page 1 stays at 1.
            if (pageNum > 1) {
                pageNum--;
            }
            // The error view shows only when nothing is listed; with rows already shown, a failed
            // page is silent.
            if (adapter.getCount() == 0) {
                mErrorView.setVisibility(View.VISIBLE);
            }
            return;
        }
        // An empty page ends paging, but a failure does not, so failed pages can still be retried
        // by scrolling.
        if (comers.users.size() == 0) {
            isHasMore = false;
        }
        if (pageNum == 1) {
            // Page 1 replaces the adapter's rows with a new list built from the result; later
            // pages are appended.
            adapter.setUsers(new ArrayList<UserDetailBean>(comers.users));
            mEmptyView.setVisibility(comers.users.size() == 0 ? View.VISIBLE : View.GONE);
        } else {
            adapter.addUsers(comers.users);
        }
    }

    @Override
    public void clickAvatar(int position, UserDetailBean user) {
        UserInfoActivity_.intent(this).userId(user.user_id).start();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires once scrolling stops with the last row visible, for example 20 rows with last
        // visible position 19. The loading view is not shown for these later pages.
        if (scrollState == SCROLL_STATE_IDLE && isHasMore && !isLoading
                && mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
            isLoading = true;
            pageNum++;
            mineBiz.loadBangStatusOf(region_id, pageNum);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
