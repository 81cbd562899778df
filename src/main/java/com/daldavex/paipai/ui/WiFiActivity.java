/*
 * Shows a fixed server page in a web view under a header with a back arrow. afterViews needs
 * title, id_left_btn and browser bound before it is called.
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
 * WiFi rental service of the promote grid and the message list: the server's WiFi page in a web
 * view.
 */
public class WiFiActivity extends BaseActivity {

    TextView title;
    ImageView id_left_btn;
    WebView browser;

    void afterViews() {
        title.setText(R.string.wifi);
        id_left_btn.setImageResource(R.drawable.ic_back);
        browser.getSettings().setJavaScriptEnabled(true);
        browser.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every followed link in this same web view and returns true, so navigation
                // stays inside the activity.
                view.loadUrl(url);
                return true;
            }
        });
        browser.loadUrl(AppConstants.serverUrl("http://203.0.113.1/app/wifi"));
    }

    void id_left_btn() {
        finish();
    }
}
