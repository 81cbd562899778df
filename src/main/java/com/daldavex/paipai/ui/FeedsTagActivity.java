package com.daldavex.paipai.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.ui.fragment.FeedTagFragment_;

/**
 * The feeds of one tag in one region, titled tagName, in a FeedTagFragment.
 */
public class FeedsTagActivity extends BaseActivity {

    ImageView id_left_btn;
    TextView title;

    String tagName;
    int tagId;
    int regionId;

    void afterViews() {
        id_left_btn.setImageResource(R.drawable.ic_back);
        title.setText(tagName);
        // A fragment restored with the activity has lost its tag and region, so both are set on it
        // again instead of adding a second one.
        FeedTagFragment_ feedTagFg = (FeedTagFragment_) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (feedTagFg == null) {
            feedTagFg = new FeedTagFragment_();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, feedTagFg).commit();
        }
        feedTagFg.setTag(tagId);
        feedTagFg.setRegion(regionId);
    }

    void id_left_btn() {
        finish();
    }
}
