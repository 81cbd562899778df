/*
 * Sets the title and loads the rules or agreement page chosen by loadTag, keeping every followed
 * link inside the same WebView.
 */
package com.daldavex.paipai.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.base.AppConstants;
import com.daldavex.paipai.base.BaseActivity;

/**
 * Shows one of the app's pages from the server: loadTag 1 the community rules, 2 the user
 * agreement.
 */
public class WebViewActivity extends BaseActivity {

	public static final int TAG_RULES = 1;
	public static final int TAG_AGREEMENT = 2;

	ImageView id_left_btn;
	TextView title;
	WebView mWebView;

	int loadTag;

	void afterViews() {
		id_left_btn.setImageResource(R.drawable.ic_back);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps navigation in this view instead
				// of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
		// Any other loadTag, such as 0 when no extra was given, leaves the title and the page
		// empty.
		if (loadTag == TAG_RULES) {
			title.setText(R.string.setting_guifan);
			mWebView.loadUrl(AppConstants.serverUrl("http://203.0.113.1/app/rules"));
		} else if (loadTag == TAG_AGREEMENT) {
			title.setText(R.string.setting_agreement);
			mWebView.loadUrl(AppConstants.serverUrl("http://203.0.113.1/app/user_agreement"));
		}
	}

	void id_left_btn() {
		finish();
	}
}
