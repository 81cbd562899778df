/*
 * Holds the title-bar and grid view fields of the photo selection screen; afterViews lays the
 * RecyclerView out as a grid whose items fill rows of three.
 */
package com.daldavex.paipai.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.base.BaseActivity;

import java.util.ArrayList;

/**
 * ClassName: PhotoSelectActivity{用户相册选择界面}
 */
public class PhotoSelectActivity extends BaseActivity {

    TextView title;
    ImageView id_left_btn;
    TextView id_right_btn;
    RecyclerView mGridView;

    private ArrayList<String> resultList;

    void afterViews() {
        mGridView.setLayoutManager(new GridLayoutManager(PhotoSelectActivity.this, 3));
    }
}
