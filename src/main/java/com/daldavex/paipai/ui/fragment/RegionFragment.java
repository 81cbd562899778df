/*
 * Shows a region list fetched through ApiFetcher, choosing a default or a region-specific request
 * by regionId, and posts a completion event once results fill the adapter.
 */
package com.daldavex.paipai.ui.fragment;

import android.os.Bundle;
import android.widget.ListView;

import com.daldavex.paipai.adapter.RegionListAdapter;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.base.BaseFragment;
import com.daldavex.paipai.biz.ApiFetcher;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.models.RegionListBean;

public class RegionFragment extends BaseFragment implements
        BaseCallbacks.ObjectCallback {

    private int regionId;
    ApiFetcher discoverBiz;
    ListView mListView;
    RegionListAdapter adapter;

    /**
     * Routes fetch results to objectCallBack; it runs before onActivityCreated, so the callback is
     * set before the first request.
     */
    void afterViews() {
        discoverBiz.setCallback(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mListView.setAdapter(adapter);
        getRegions();

    }

    /**
     * Affects the first fetch only if set before onActivityCreated.
     */
    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public void getRegions() {
        if (baseActivity == null) {
            baseActivity = (BaseActivity) getActivity();
        }
        // A region id of 0 means no region is selected yet.
        if (regionId == 0) {
            discoverBiz.fetchObject();
        } else {
            discoverBiz.fetchObjectAt(regionId);
        }
    }

    @Override
    public void objectCallBack(int requestCode, Object object) {
        // Other request codes are ignored; the object is assumed to be a RegionListBean.
        if (1 == requestCode) {
            RegionListBean regionListBean = (RegionListBean) object;
            adapter.setFeeds(regionListBean.feeds);
            eventBus.post(PPEvent.DiscoverEvent.EVENT_REQUEST_REGION_COMPLETE);

        }
    }

}
