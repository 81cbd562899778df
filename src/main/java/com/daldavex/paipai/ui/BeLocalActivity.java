/*
 * Lists local groups. When the user picks one, it asks for the application for that group's
 * region. On success it opens BeLocalDetailsActivity_ with the returned user id and the chosen
 * region, then closes itself. afterViews creates an empty adapter, registers this activity with
 * the user API and starts the group load. The region passed on comes from regionId, which is saved
 * at tap time, not from the result object.
 */
package com.daldavex.paipai.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.LocalCityAdapter;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.biz.UserApi;
import com.daldavex.paipai.models.LocalCityBean;
import com.daldavex.paipai.models.UserDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Apply to be a local: the local groups (code 7) are listed; choosing one sends the application
 * for its region (code 9) and opens the application details.
 */
public class BeLocalActivity extends BaseActivity implements BaseCallbacks.ArrayCallback, BaseCallbacks.ObjectCallback {

    ImageView id_left_btn;
    TextView title;
    ListView mListView;
    ImageView mLoadingView;
    View mErrorView;

    UserApi mineBiz;

    private LocalCityAdapter adapter;
    private AnimationDrawable aniDrawable;
    /**
     * Set on each row tap and read when the type 9 result arrives. A second tap before then
     * overwrites it.
     */
    private int regionId;

    void afterViews() {
        id_left_btn.setImageResource(R.drawable.ic_back);
        title.setText(R.string.be_local);
        aniDrawable = (AnimationDrawable) mLoadingView.getDrawable();
        adapter = new LocalCityAdapter(this, new ArrayList<LocalCityBean>());
        mListView.setAdapter(adapter);
        // Registered before loadGroups, so the group result has a receiver.
        mineBiz.register(this);
        loadGroups();
    }

    private void loadGroups() {
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        // Started on every load; only the type 7 callback stops it.
        aniDrawable.start();
        mineBiz.loadHotBangs();
    }

    void mErrorView() {
        loadGroups();
    }

    void id_left_btn() {
        finish();
    }

    void mListView(LocalCityBean group) {
        regionId = group.region_id;
        // Shown until the type 9 result dismisses it, on success or failure.
        progressBar.show();
        mineBiz.loadRegionBangs(regionId);
    }

    @Override
    public void arrayCallBack(int type, List<?> list) {
        if (type == 7) {
            aniDrawable.stop();
            mLoadingView.setVisibility(View.GONE);
            // A null list means the load failed. The error view then lets the user retry through
            // mErrorView.
            if (list == null) {
                mErrorView.setVisibility(View.VISIBLE);
            } else {
                adapter.setItems((List<LocalCityBean>) list);
            }
        }
    }

    @Override
    public void objectCallBack(int type, Object result) {
        if (type == 9) {
            progressBar.dismiss();
            if (result == null) {
                showToastShort(R.string.network_erro);
            } else {
                UserDetailBean details = (UserDetailBean) result;
                BeLocalDetailsActivity_.intent(this).userID(details.user_id).regionID(regionId).start();
                // Finishes after starting the details screen, so going back from there skips this
                // list.
                finish();
            }
        }
    }
}
