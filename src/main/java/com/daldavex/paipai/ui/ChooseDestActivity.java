/*
 * Hosts the destination-chooser fragment below a title bar with a back button, adding the fragment
 * once the views are bound.
 */
package com.daldavex.paipai.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.ui.fragment.ChoosDestFragment_;

public class ChooseDestActivity extends BaseActivity {

    private ChoosDestFragment_ choosDestFg;

    TextView title;
    ImageView id_left_btn;

    void afterViews() {
        title.setText(R.string.chose_destination_location);
        id_left_btn.setImageResource(R.drawable.ic_back);
        choosDestFg = new ChoosDestFragment_();
        // If a fragment is already in the container, as after a restore, it is left in place so
        // that a second copy is not added.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,choosDestFg).commit();
        }
    }

    void id_left_btn() {
        finish();
    }
}
