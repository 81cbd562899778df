/*
 * Shows a server page for userID and regionID in a WebView. A loading animation runs while the
 * page loads, and a tappable error view appears on failure. afterViews installs a WebViewClient
 * whose callbacks switch between the loading and error views, then loadDetails loads the page.
 * Tapping the error view loads it again. onDestroy posts an exit event on the event bus before the
 * base teardown.
 */
package com.daldavex.paipai.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.base.AppConstants;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.event.PPEvent;

/**
 * The user's application to be a local of regionID, shown as the server's page. Leaving it tells
 * the profile to reload, since the application state may have changed.
 */
public class BeLocalDetailsActivity extends BaseActivity {

    ImageView id_left_btn;
    View mErrorView;
    WebView mWebView;
    ImageView mLoadingView;
    TextView title;
    /**
     * loadDetails puts both ids into the query string, so they must be set before afterViews runs.
     */
    int regionID;
    long userID;

    private AnimationDrawable aniDrawable;

    void afterViews() {
        id_left_btn.setImageResource(R.drawable.ic_back);
        title.setText(R.string.be_local);
        aniDrawable = (AnimationDrawable) mLoadingView.getDrawable();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mErrorView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);
                // Started only when idle, so a repeated page start does not restart the animation.
                if (!aniDrawable.isRunning()) aniDrawable.start();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                aniDrawable.stop();
                mLoadingView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                aniDrawable.stop();
                mLoadingView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
            }
        });
        loadDetails();
    }

    private void loadDetails() {
        // The query carries userID and regionID, and AppConstants.serverUrl receives the whole
        // string.
        mWebView.loadUrl(AppConstants.serverUrl("http://203.0.113.1/app/apply?user_id=" + userID + "&region_id=" + regionID));
    }

    void mErrorView() {
        loadDetails();
    }

    void id_left_btn() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Posted on every destroy of this screen, before the base teardown.
        eventBus.post(PPEvent.ClickEvent.EVENT_EXIT_BELOCAL_DETAILS);
        super.onDestroy();
    }
}
