/*
 * Shows a list screen whose header title is set from titleName once the views are bound.
 */
package com.daldavex.paipai.ui;

import android.widget.TextView;

import com.daldavex.paipai.base.BaseActivity;

/**
 * 玩法列表
 *
 */
public class PlayActivesActivity extends BaseActivity {

    TextView title;

    String titleName;

    void afterViews() {
        title.setText(titleName);
    }

}
