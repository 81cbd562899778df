/*
 * Shows a popup list of nearby map locations for a coordinate, with loading, empty and error views
 * in one inflated layout. adapter, feeBiz and context must be assigned before afterInject runs,
 * since it registers this window as the repository callback and builds the content view.
 * getGMapList switches to the loading state and asks the repository for results. arrayCallBack
 * then stops the spinner and either fills the adapter or shows the empty view. Tapping a row
 * dismisses the window and posts the chosen location on the default EventBus, while the search row
 * opens the location screen instead.
 */
package com.daldavex.paipai.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.GMapLocationAdapter;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.biz.FeedRepository;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.models.GMapLocationBean;
import com.daldavex.paipai.ui.LocationActivity_;
import com.daldavex.paipai.utils.MyLogger;

import de.greenrobot.event.EventBus;

import java.util.List;

public class LocationPopWindow extends PopupWindow implements AdapterView.OnItemClickListener, BaseCallbacks.ArrayCallback {

    /**
     * Supplies the rows; the list view, the empty checks in arrayCallBack and onItemClick all read
     * it, so it must be set before afterInject.
     */
    GMapLocationAdapter adapter;

    private View mMenu;

    private MyLogger log = MyLogger.getLogger("LocationPopWindow");

    private View mEmptyView;

    private View mErrorView;

    private ListView mListView;

    private ImageView mLoadingView;

    private AnimationDrawable aniDrawable;

    private LayoutInflater inflater;

    /**
     * Delivers its results back through arrayCallBack once afterInject has registered this window
     * as its callback.
     */
    FeedRepository feeBiz;

    Context context;

    /**
     * inflater comes from context, and initPopWindow needs both inflater and adapter, so this call
     * order cannot be swapped.
     */
    void afterInject() {
        log.e("afterViews");
        inflater = LayoutInflater.from(context);
        feeBiz.setCallback(this);
        initPopWindow();
    }

    private void initPopWindow() {
        mMenu = inflater.inflate(R.layout.popup_location, null);

        mListView = (ListView) mMenu.findViewById(R.id.mListView);
        mLoadingView = (ImageView) mMenu.findViewById(R.id.mLoadingView);
        mEmptyView = mMenu.findViewById(R.id.mEmptyView);
        mErrorView = mMenu.findViewById(R.id.mErrorView);

        // The cast assumes the loading image holds an animation-list drawable; getGMapList starts
        // it and arrayCallBack stops it.
        aniDrawable = (AnimationDrawable) mLoadingView.getDrawable();

        mListView.setAdapter(adapter);

        // The search row leaves for the full location screen and dismisses so the popup does not
        // stay on top of it.
        mMenu.findViewById(R.id.layoutSearch).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LocationActivity_.intent(context).start();
                dismiss();
            }
        });

        // 设置弹出窗体的View
        this.setContentView(mMenu);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x90000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        mListView.setOnItemClickListener(this);

    }

    /**
     * Clearing the adapter with setLocations(null) makes getCount() read 0, so arrayCallBack can
     * show the empty view if the reply has no rows. The isRunning check avoids restarting an
     * animation already in progress.
     */
    public void getGMapList(double latitude, double longitude) {
        mLoadingView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        adapter.setLocations(null);
        if (aniDrawable != null) {
            if (!aniDrawable.isRunning()) {
                aniDrawable.start();
            }
        }
        feeBiz.loadNearbyFeeds(latitude, longitude);
    }

    @Override
    public void arrayCallBack(int type, List<?> arrayList) {
        // Only callback type 8 is handled; any other type leaves the views unchanged.
        if (8 == type) {
            // The loading view is hidden only when the animation was running, so with a null
            // drawable it stays visible.
            if (aniDrawable != null && aniDrawable.isRunning()) {
                aniDrawable.stop();
                mLoadingView.setVisibility(View.GONE);
            }
            if (arrayList != null) {
                // The empty view appears only when both are empty: adapter 0 rows and 0 results
                // shows it, while 3 results replace the rows with those 3.
                if (adapter.getCount() == 0 && arrayList.size() == 0) {
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    adapter.setLocations((List) arrayList);
                }

            } else {
                // A null list closes the popup, but the empty view is still set so it is already
                // visible if the popup is shown again with no rows.
                dismiss();
                if (adapter.getCount() == 0) {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        dismiss();

        // position indexes the adapter directly, and the cast expects every item to be a
        // GMapLocationBean.
        GMapLocationBean locationBean = (GMapLocationBean) adapter.getItem(position);
        // The shared event constant is given the bean via setObject before posting, so subscribers
        // read the location from the event object.
        PPEvent.CommonEvent postEvent = PPEvent.CommonEvent.EVENT_GET_GMAP_LOCATION;
        postEvent.setObject(locationBean);
        EventBus.getDefault().post(postEvent);
    }

    /**
     * mMenu must already exist, so this only works after afterInject. With true, a back-key
     * ACTION_DOWN on the content view is consumed; other keys, other actions and false pass
     * through.
     */
    public void setSupportBackKey(final boolean isSurpport) {
        mMenu.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                int action = event.getAction();
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (action == KeyEvent.ACTION_DOWN) {
                        return isSurpport;
                    }
                }
                return false;
            }
        });
    }

}
