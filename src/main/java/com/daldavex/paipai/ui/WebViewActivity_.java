/*
 * Prepares WebViewActivity. onCreate reads the loadTag extra, then sets the layout, which triggers
 * onViewChanged. onViewChanged finds the back button, the title and the WebView, attaches the back
 * click and calls afterViews to pick the page. IntentBuilder_ builds the launching intent and
 * carries loadTag.
 */
package com.daldavex.paipai.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds view binding, the loadTag extra and click wiring to WebViewActivity.
 */
public final class WebViewActivity_ extends WebViewActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Key under which the builder stores loadTag and under which injectExtras_ reads it back.
     */
    public final static String LOAD_TAG_EXTRA = "loadTag";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity's notifier is installed while init_ and the parent onCreate run, so the
        // listener registered in init_ lands on it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Content is set after the extras are read, so afterViews already knows which page to
        // load.
        setContentView(R.layout.activity_webview);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies the listeners, so any later content change rebinds
        // the views and reloads the page through afterViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK level 5 the first back press is sent to onBackPressed explicitly; the event
        // still reaches the parent handler.
        if ((SdkVersionHelper.getSdkInt() < 5)
            && (keyCode == KeyEvent.KEYCODE_BACK)
            && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        id_left_btn = ((ImageView) hasViews.findViewById(R.id.id_left_btn));
        title = ((TextView) hasViews.findViewById(R.id.title));
        mWebView = ((WebView) hasViews.findViewById(R.id.mWebView));
        // The listener is attached only when the layout has the button.
        if (id_left_btn!= null) {
            id_left_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    WebViewActivity_.this.id_left_btn();
                }

            });
        }
        // Runs only after all three views have been looked up.
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Without the key, loadTag keeps its default of 0, which selects no page.
            if (extras_.containsKey(LOAD_TAG_EXTRA)) {
                loadTag = extras_.getInt(LOAD_TAG_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent re-reads loadTag, but afterViews is not rerun here, so the shown page stays
        // until the content is set again.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WebViewActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), WebViewActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WebViewActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Start route: the support fragment, then the framework fragment, then an Activity; a
            // non-Activity context starts the screen without a result and ignores requestCode.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // lastOptions is passed only on API 16 and above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }

        public IntentBuilder_ loadTag(int loadTag) {
            // Stored under the same key that LOAD_TAG_EXTRA names.
            return super.extra("loadTag", loadTag);
        }

    }

}
