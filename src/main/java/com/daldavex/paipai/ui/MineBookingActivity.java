package com.daldavex.paipai.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.base.BaseActivity;

/**
 * The "my bookings" page: a titled page with a back button.
 */
public class MineBookingActivity extends BaseActivity {

	TextView title;
	ImageView id_left_btn;

	void afterViews() {
		id_left_btn.setImageResource(R.drawable.ic_back);
		title.setText(R.string.mine_booking);
	}

	/**
	 * The title is tappable but the page has nothing to act on.
	 */
	void title() {
	}

	void id_left_btn() {
		finish();
	}
}
