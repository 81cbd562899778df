package com.daldavex.paipai.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldavex.paipai.R;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.models.CityBean;
import com.daldavex.paipai.ui.fragment.CityFragment;
import com.daldavex.paipai.ui.fragment.CityFragment_;

import java.util.List;

/**
 * A destination chosen in ChoosDestFragment: its image over the grid of its cities (CityFragment);
 * a city opens its city page. The empty view shows when no city has an image.
 */
public class CountryRegionActivity extends BaseActivity implements CityFragment.CityListener {

    ImageView id_left_btn;
    TextView title;
    ImageView ivRegionImage;
    View mEmptyView;

    int regionId;
    String regionName;
    String regionImage;

    void afterViews() {
        id_left_btn.setImageResource(R.drawable.ic_back);
        title.setText(regionName);
        if (!TextUtils.isEmpty(regionImage)) {
            Glide.with(this).load(regionImage).centerCrop().into(ivRegionImage);
        }
        CityFragment_ cityFg = new CityFragment_();
        cityFg.setRegionId(regionId);
        cityFg.setCityDataListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, cityFg).commit();
    }

    void id_left_btn() {
        finish();
    }

    @Override
    public void cityDataCallBack(boolean isHaveNet, List<CityBean> currentCityBean) {
        mEmptyView.setVisibility(isHaveNet ? View.VISIBLE : View.GONE);
    }
}
