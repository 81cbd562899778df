/*
 * Entry screen that sends a logged-out user to login. A logged-in user with stored details goes to
 * the main screen or to the country guide, depending on the stored is_guided flag. The splash
 * screen then finishes itself.
 */
package com.daldavex.paipai.ui;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.utils.MyUtils;
import com.daldavex.paipai.utils.UserUtils;

public class SplashActivity extends BaseActivity {
	ImageView splash_logo, splash_slogan;

	TextView tvCopyRight;

	UserUtils userUtils;

	void afterViews() {
		MyUtils.getVersion(this);
		MyUtils.getPara("play_intro", this);
		// 判断用户是否已经登陆
		if (!userUtils.isUserLogin()) {// 如没登陆，进入登陆界面
			toLoginScreen();
		} else {// 否则进入主屏界面
			toMainScreen();
		}
		tvCopyRight.setText("Copyright@2015 SampleApp All rights reserved");
	}

	/**
	 * 进入主屏幕
	 */
	void toMainScreen() {
		if (MyUtils.isValidContext(SplashActivity.this)) {
			// Without user details no screen is started, but the splash screen still finishes.
			if (userUtils.getUserDetails() != null) {
				if (!TextUtils.isEmpty(MyUtils.getPara("is_guided", this))) {
					SlidingMenuActivity_.intent(this).start();
				} else {
					GuideCountryActivity_.intent(this).start();
				}
			}
			finish();
		}
	}

	void toLoginScreen() {
		if (MyUtils.isValidContext(this)) {
			LoginActivity_.intent(this).start();
			finish();
		}
	}

}
