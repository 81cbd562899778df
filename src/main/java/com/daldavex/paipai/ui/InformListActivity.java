/*
 * Shows a paged list of messages, each with a follow button for its sender. loadData shows the
 * loading animation and asks messageBiz for a page, and that page comes back through
 * arrayCallBack. arrayCallBack picks the loading, empty, error or list view and either replaces or
 * appends the adapter rows. The pull-to-refresh handlers move pageNum, which arrayCallBack reads
 * to tell a first page from a later one. A follow click stores the item and its position and sends
 * a request through mineBiz, and objectCallBack writes the returned follow state back into that
 * stored item.
 */
package com.daldavex.paipai.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.biz.MessageLoader;
import com.daldavex.paipai.biz.UserApi;
import com.daldavex.paipai.adapter.MessageAdapter;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.models.FollowBean;
import com.daldavex.paipai.models.MessageBean;
import com.daldavex.paipai.views.PullToRefreshView;

import java.util.List;

public class InformListActivity extends BaseActivity implements MessageAdapter.OnFollowClickListener,
        BaseCallbacks.ArrayCallback, BaseCallbacks.ObjectCallback, PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener {

    /**
     * Null when mLoadingView has no drawable, which is why start and stop are guarded.
     */
    private AnimationDrawable animDraw;

    MessageAdapter adapter;

    MessageLoader messageBiz;

    UserApi mineBiz;

    TextView title;

    PullToRefreshView mPullRefresh;
    
    ListView mListView;

    ImageView id_left_btn;

    ImageView mLoadingView;

    View mEmptyView;

    View mErrorView;

    /**
     * The page requested next, starting at 1. A header refresh sets it back to 1 and each footer
     * refresh raises it by one. pageSize is also the row count a first page must reach before
     * footer loading is switched on.
     */
    private int pageNum = 1;
    private int pageSize = 20;

    void afterViews() {
        id_left_btn.setImageResource(R.drawable.ic_back);
        title.setText(R.string.message_list);
        animDraw = (AnimationDrawable) mLoadingView.getDrawable();

        messageBiz.setUnreadListener(this);
        mineBiz.setTagCallback(this);
        mPullRefresh.setOnHeaderRefreshListener(this);
        // Both pull areas start hidden, and arrayCallBack switches the footer on once a first page
        // fills pageSize rows.
        mPullRefresh.isAllowDisplayHeader(false);
        mPullRefresh.isAllowDisplayFooter(false);
        mPullRefresh.setOnFooterRefreshListener(this);
        adapter.setFollowListener(this);

        mListView.setAdapter(adapter);
        loadData();
    }

    void id_left_btn() {
        finish();
    }

    void mErrorView() {
        loadData();
    }

    private void loadData() {
        // This is a full-screen load: only the loading image stays visible, and the list container
        // is hidden until arrayCallBack answers.
        mLoadingView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mPullRefresh.setVisibility(View.GONE);
        if (animDraw != null && !animDraw.isRunning()) {
            animDraw.start();
        }
        messageBiz.loadList(pageNum, pageSize);
    }

    @Override
    public void arrayCallBack(int what, List<? extends Object> items) {
        // 1: message list result
        if (1 == what) {
            // pageNum tells which pull gesture started this request, so only that indicator is
            // closed.
            if (pageNum == 1) {
                mPullRefresh.onHeaderRefreshComplete();
            } else {
                mPullRefresh.onFooterRefreshComplete();
            }
            if (animDraw != null && animDraw.isRunning()) {
                animDraw.stop();
                mLoadingView.setVisibility(View.GONE);
            }
            // A null list is taken as a failed load, while an empty list is a valid, empty page.
            if (items != null) {
                mPullRefresh.setVisibility(View.VISIBLE);
                if (adapter.getCount() == 0 && pageNum == 1 && items.size() == 0) {
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    if (pageNum == 1) {
                        adapter.setMessages((List<MessageBean>) items);
                        // With pageSize 20, a first page of 20 rows allows footer loading, while a
                        // page of 12 rows leaves it off.
                        if (adapter.getCount() >= pageSize) {
                            mPullRefresh.isAllowDisplayFooter(true);
                        }
                    } else {
                        adapter.addMessages((List<MessageBean>) items);
                    }
                }
            } else {
                // When nothing is on screen, the error view offers a retry through mErrorView().
                // Otherwise the existing rows stay and footer loading is turned off.
                if (adapter.getCount() == 0) {
                    mErrorView.setVisibility(View.VISIBLE);
                } else {
                    showToastShort(R.string.no_more_data);
                    mPullRefresh.isAllowDisplayFooter(false);
                }
            }
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pageNum = 1;
        if (adapter.getCount() == 0) {
            loadData();
        } else {
            messageBiz.loadList(pageNum, pageSize);
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        pageNum++;
        messageBiz.loadList(pageNum, pageSize);
    }

    /**
     * These hold only the most recent click, and objectCallBack applies a result to whatever item
     * and position they hold when it runs.
     */
    private int clickPos;
    private MessageBean clickedItem;

    @Override
    public void clickFollowBtn(int position, MessageBean item) {
        this.clickedItem = item;
        this.clickPos = position;
        // Follow when not yet following the user, otherwise unfollow
        FollowBean fb = clickedItem.from_user.follow;
        // Only following decides the action: 0 follows and 1 unfollows whatever follower is, so
        // following 0 with follower 1 still follows. Values other than 0 and 1 match no branch and
        // send nothing.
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
        mineBiz.loadUserDetail(clickedItem.from_user.user_id);
    }

    private void unFollowTheUser() {
        progressBar.show();
        mineBiz.loadUserGallery(clickedItem.from_user.user_id);
    }

    @Override
    public void objectCallBack(int what, Object obj) {
        // 106: follow result, 109: unfollow result
        if (106 == what || 109 == what) {
            // The progress bar is dismissed even when obj is null, but the row is only changed
            // when a FollowBean arrives.
            progressBar.dismiss();
        }
        if (106 == what) {
            if (obj != null) {
                showToastShort(getResources().getString(R.string.has_attentioned)
                        + clickedItem.from_user.nick);
                FollowBean follow = (FollowBean) obj;
                clickedItem.from_user.follow = follow;
                adapter.updateMessage(clickedItem, clickPos);
            }
        } else if (109 == what) {
            if (obj != null) {
                showToastShort(getResources().getString(R.string.has_un_attentioned)
                        + clickedItem.from_user.nick);
                FollowBean follow = (FollowBean) obj;
                clickedItem.from_user.follow = follow;
                adapter.updateMessage(clickedItem, clickPos);
            }
        }
    }
}
