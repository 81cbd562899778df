/*
 * Shows a paged list of exchange records with pull-to-refresh. afterViews sets up the title bar,
 * registers this activity as the presenter's callback and loads page 1. Pulling the header resets
 * pageNum to 1 and pulling the footer advances it; every load goes through pageBiz.loadItems.
 * arrayCallBack then ends the loading state and either replaces or appends the adapter's rows, or
 * shows the empty or error view.
 */
package com.daldavex.paipai.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.biz.RewardPresenter;
import com.daldavex.paipai.adapter.ExchangeListAdapter;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.views.PullToRefreshView;

import java.util.List;

/**
 * 类说明：兑换明细Activity
 */
public class PaymentDetailsActivity extends BaseActivity implements BaseCallbacks.ArrayCallback,
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    /**
     * The view and dependency fields are package-private and get no value here; they stay null
     * until the subclass assigns them after setContentView.
     */
    ImageView mEmptyView;
    PullToRefreshView mPullRefresh;
    ListView mListView;
    ImageView mLoadingView;
    TextView title;
    ImageView id_left_btn;
    // 错误页面
    View mErrorView;

    RewardPresenter pageBiz;
    ExchangeListAdapter adapter;
    // 页码
    private int pageNum = 1;

    // loading animation
    private AnimationDrawable aniDrawable;

    void afterViews() {
        id_left_btn.setImageResource(R.drawable.ic_back);
        title.setText(R.string.payment_details);
        pageBiz.setRewardCallback(this);
        // The loading image's drawable must be an AnimationDrawable or this cast throws. A null
        // drawable leaves aniDrawable null, and the animation steps are then skipped.
        aniDrawable = (AnimationDrawable) mLoadingView.getDrawable();

        mPullRefresh.setOnHeaderRefreshListener(this);
        mPullRefresh.setOnFooterRefreshListener(this);
        mPullRefresh.isAllowDisplayHeader(true);
        // The footer starts hidden and is turned on only once a first page fills more than 19
        // rows.
        mPullRefresh.isAllowDisplayFooter(false);

        mListView.setAdapter(adapter);
        loadExchangeDetails();
    }

    @Override
    public void arrayCallBack(int requestCode, List<? extends Object> result) {
        // Only results with request code 2 are handled; any other code is ignored.
        if (2 == requestCode) {
            // stop the loading animation
            if (aniDrawable != null) {
                if (aniDrawable.isRunning()) {
                    aniDrawable.stop();
                    mLoadingView.setVisibility(View.GONE);
                }
            }
            if (pageNum == 1) {
                mPullRefresh.onHeaderRefreshComplete();
            } else {
                mPullRefresh.onFooterRefreshComplete();
            }

            if (result != null) {
                // 显示列表
                mPullRefresh.setVisibility(View.VISIBLE);
                // An empty page with an empty adapter shows the empty view and returns. If rows
                // are already shown, it shows a toast, hides the footer and still passes the empty
                // list on below.
                if (result.size() == 0) {
                    if (adapter.getCount() == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        showToastLong(R.string.no_more_data);
                        mPullRefresh.isAllowDisplayFooter(false);
                    }
                }
                if (pageNum == 1) {
                    adapter.setExchanges((List) result);
                    // A full first page is read as a sign that more may follow: with 20 rows, 20 >
                    // 19 turns the footer on, while 12 rows leave it off.
                    if (adapter.getCount() > 19) {
                        mPullRefresh.isAllowDisplayFooter(true);
                    }
                } else {
                    adapter.appendExchanges((List) result);
                }
            } else {
                // 动画停止并且数据为空
                if (adapter.getCount() == 0) {
                    mErrorView.setVisibility(View.VISIBLE);
                } else {
                    showToastLong(R.string.no_more_data);
                    mPullRefresh.isAllowDisplayFooter(false);
                }
            }
        }
    }

    void mErrorView() {
        loadExchangeDetails();
    }

    void id_left_btn() {
        finish();
    }

    /**
     * 加载兑换记录
     */
    private void loadExchangeDetails() {
        mLoadingView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mPullRefresh.setVisibility(View.GONE);
        if (aniDrawable != null && !aniDrawable.isRunning()) {
            aniDrawable.start();
        }
        pageBiz.loadItems(pageNum);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pageNum = 1;

        // With nothing shown, the full loading screen is used; otherwise the list stays visible
        // and only the presenter is asked again.
        if (adapter.getCount() == 0) {
            loadExchangeDetails();
        } else {
            pageBiz.loadItems(pageNum);
        }
    }

    /**
     * 上拉加载
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // pageNum advances before the request, so arrayCallBack sees a value above 1 and appends
        // rather than replaces.
        ++pageNum;
        pageBiz.loadItems(pageNum);
    }
}
