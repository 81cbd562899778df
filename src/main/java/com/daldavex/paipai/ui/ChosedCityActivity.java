/*
 * Shows one region's page as a list view. Its header holds the region image, the region name and a
 * row of category tiles; its rows come from a region fetch, and its footer area holds a topics
 * fragment. afterViews registers this activity as the fetch callback and the pull-to-refresh
 * listener, then initContainers builds the header and footer and starts the first load. Each load,
 * first or pulled, fetches the region and refreshes the topics. objectCallBack with request type 1
 * ends the refresh and fills the adapter; a regionId of 0 skips loading.
 */
package com.daldavex.paipai.ui;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldavex.paipai.R;
import com.daldavex.paipai.biz.ApiFetcher;
import com.daldavex.paipai.adapter.RegionListAdapter;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.models.RegionListBean;
import com.daldavex.paipai.ui.fragment.TopicFragment_;
import com.daldavex.paipai.views.PullToRefreshView;

public class ChosedCityActivity extends BaseActivity implements BaseCallbacks.ObjectCallback, PullToRefreshView.OnHeaderRefreshListener {

    TextView title;
    ImageView id_left_btn;
    private LinearLayout categoryLayout;
    private FragmentManager fm;

    PullToRefreshView mPullRefresh;

    ListView mListView;

    /**
     * imageRes, textRes and tagIds are parallel and must stay the same length. An entry's tag id
     * (food 2, shopping 4, play 3, people 5, nature 6, as in HomeGlobalFragment) is sent as tagId.
     */
    private int[] imageRes = new int[]{R.drawable.gp_food, R.drawable.gp_shopping, R.drawable.gp_play, R.drawable.gp_people, R.drawable.gp_nature};

    private int[] textRes = new int[]{R.string.text_food, R.string.text_shopping, R.string.text_play, R.string.text_people, R.string.text_nature};

    private int[] tagIds = new int[]{2, 4, 3, 5, 6};
    private TextView choseDestName;

    String regionName;

    String regionImage;

    int regionId;
    private TopicFragment_ topicFg;
    private TextView tvHotRegions;

    RegionListAdapter adapter;
    ApiFetcher discoverBiz;



    void afterViews() {

        if (!TextUtils.isEmpty(regionName)) {
            title.setText(regionName);
        }
        id_left_btn.setImageResource(R.drawable.ic_back);

        discoverBiz.setCallback(this);
        mPullRefresh.setOnHeaderRefreshListener(this);
        mPullRefresh.isAllowDisplayHeader(true);
        mPullRefresh.isAllowDisplayFooter(false);
        initContainers();
    }

    private void initPhotoLayout() {
        // Clearing the layout first means a repeated call rebuilds the row instead of appending
        // more tiles.
        categoryLayout.removeAllViews();
        for (int i = 0; i < imageRes.length; i++) {
            View view = LayoutInflater.from(this).inflate(
                    R.layout.round_image_text_view, null);
            ImageView topImage = (ImageView) view
                    .findViewById(R.id.topImageView);
            TextView bottomText = (TextView) view
                    .findViewById(R.id.bottomTextView);
            topImage.setImageResource(imageRes[i]);
            bottomText.setText(textRes[i]);
            // The label is read back as a string after it is set, so the resource id becomes the
            // displayed text that goes into the tag name.
            final String tagStr = bottomText.getText().toString();
            // Final copy of i for the click listener to capture.
            final int pos = i;
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // For regionName "A", the second tile sends tagName "A·" plus the shopping
                    // label, and tagId 4.
                    FeedsTagActivity_.intent(ChosedCityActivity.this).tagName(regionName + "·" + tagStr).tagId(tagIds[pos]).regionId(regionId).start();
                }
            });
            categoryLayout.addView(view);
        }
        categoryLayout.requestLayout();
    }

    private void initContainers() {
        fm = getSupportFragmentManager();
        View header = LayoutInflater.from(this).inflate(R.layout.include_city_header, null);
        choseDestName = (TextView) header.findViewById(R.id.choseDestName);
        if (!TextUtils.isEmpty(regionName)) {
            choseDestName.setText(regionName);
        }

        ImageView headerBg = (ImageView) header.findViewById(R.id.exploreHeaderBg);
        // The header image is loaded at the screen width and the view_538 dimension height,
        // cropped around its centre.
        Glide.with(this).load(regionImage).centerCrop().override(mScreenWidth, getResources().getDimensionPixelSize(R.dimen.view_538)).into(headerBg);
        tvHotRegions = (TextView) header.findViewById(R.id.tvHotRegions);
        categoryLayout = (LinearLayout) header.findViewById(R.id.categoryLayout);
        initPhotoLayout();
        View footer = LayoutInflater.from(this).inflate(R.layout.include_explore_footer, null);
        topicFg = new TopicFragment_();
        topicFg.setRegionId(regionId);
        // The topics fragment receives regionId before it is added, so the region is known when it
        // loads.
        fm.beginTransaction().add(R.id.footerFgContainer, topicFg).commit();

        // Older Android versions accept ListView header and footer views only before setAdapter,
        // so that order is kept here.
        mListView.addHeaderView(header);
        mListView.addFooterView(footer);
        mListView.setAdapter(adapter);
        getRegions();
    }


    private void getRegions() {
        // With regionId 0 nothing is fetched and the refresh header is closed at once, so it does
        // not stay open.
        if (regionId != 0) {
            if (discoverBiz != null) {
                discoverBiz.fetchObjectAt(regionId);
            }
            if (topicFg != null) {
                topicFg.refreshTopics();
            }
        } else {
            mPullRefresh.onHeaderRefreshComplete();
        }
    }

    void id_left_btn() {
        finish();
    }

    @Override
    public void objectCallBack(int requestType, Object t) {
        switch (requestType) {
            case 1:
                mPullRefresh.onHeaderRefreshComplete();
                if(t!=null){
                    tvHotRegions.setVisibility(View.VISIBLE);
                    RegionListBean bean = (RegionListBean) t;
                    adapter.setFeeds(bean.feeds);
                }else{
                    tvHotRegions.setVisibility(View.GONE);
                }
                break;
        }

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        getRegions();
    }
}
