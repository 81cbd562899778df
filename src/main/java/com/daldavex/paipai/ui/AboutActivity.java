/*
 * Shows the About screen, with a title, a back button and the app name followed by its version.
 * AboutActivity_ binds the views and wires the clicks.
 */
package com.daldavex.paipai.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.utils.MyUtils;

/**
 * 关于拍拍: the app's name and version.
 */
public class AboutActivity extends BaseActivity {

	ImageView id_left_btn;
	TextView title;
	TextView tvVersion;

	/**
	 * Runs from AboutActivity_.onViewChanged once the view fields are set. For an app name
	 * "PaiPai" and a version "1.2", the text reads "PaiPai V1.2".
	 */
	void afterViews() {
		title.setText(R.string.setting_about_pp);
		id_left_btn.setImageResource(R.drawable.ic_back);
		tvVersion.setText(getString(R.string.app_name) + " V" + MyUtils.getVersion(this));
	}

	void id_left_btn() {
		finish();
	}
}
