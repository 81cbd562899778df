package com.daldavex.paipai.ui.fragment;

import android.widget.LinearLayout;

import com.daldavex.paipai.adapter.HotTopicAdapter;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.base.BaseFragment;
import com.daldavex.paipai.biz.ApiFetcher;
import com.daldavex.paipai.models.HotTopicBean;

import java.util.List;

/**
 * The hot topics of a region (code 2), one row each, for the footer of a city page. It loads once
 * its views exist; refreshTopics loads again.
 */
public class TopicFragment extends BaseFragment implements BaseCallbacks.ArrayCallback {

    LinearLayout topicsContainer;

    ApiFetcher discoverBiz;
    HotTopicAdapter adapter;

    private int regionId;

    void afterViews() {
        discoverBiz.setArrayCallback(this);
        refreshTopics();
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    /**
     * Does nothing before the fragment is created.
     */
    public void refreshTopics() {
        if (discoverBiz != null) {
            discoverBiz.fetchArrayFrom(regionId);
        }
    }

    @Override
    public void arrayCallBack(int type, List<?> list) {
        // The rows are laid out in a LinearLayout, since this fragment sits inside a list.
        if (type == 2 && list != null && topicsContainer != null) {
            adapter.setTopics((List<HotTopicBean>) list);
            topicsContainer.removeAllViews();
            for (int i = 0; i < adapter.getCount(); i++) {
                topicsContainer.addView(adapter.getView(i, null, topicsContainer));
            }
        }
    }
}
