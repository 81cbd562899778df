package com.daldavex.paipai.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.base.BaseActivity;

/**
 * The "my attention" page of the side menu: a titled page with a back button.
 */
public class MyAttentionActivity extends BaseActivity {

	ImageView id_left_btn;
	TextView title;

	void afterViews() {
		id_left_btn.setImageResource(R.drawable.ic_back);
		title.setText(R.string.my_attention);
	}

	void id_left_btn() {
		finish();
	}
}
