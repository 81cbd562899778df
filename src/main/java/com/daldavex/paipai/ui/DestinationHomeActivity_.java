/*
 * Prepares the destination home screen before and after its layout appears. init_ creates the feed
 * adapter, the feed and user API beans and the share helper, and reads the country bean from the
 * intent. Setting the layout then fires onViewChanged, which binds the fourteen views, wires the
 * book, back, share and error clicks and calls afterViews. Feed and user results arriving through
 * arrayCallBack and objectCallBack are posted to the main looper before the base handlers run. The
 * builder's country setter stores the bean under the key injectExtras_ reads.
 */
package com.daldavex.paipai.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.DefaultFeedTagListAdapter;
import com.daldavex.paipai.biz.BackgroundFeedRepository;
import com.daldavex.paipai.biz.BackgroundUserApi;
import com.daldavex.paipai.models.DestinationBannerBean;
import com.daldavex.paipai.utils.ShareUtils_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.List;

/**
 * Adds the injected beans, the country extra, view binding and click wiring to DestinationHomeActivity.
 * Start this class so that all of this runs.
 */
public final class DestinationHomeActivity_ extends DestinationHomeActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Key shared by the builder's country setter and injectExtras_.
     */
    public final static String COUNTRY_EXTRA = "country";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Tied to the main looper, so the posted callback bodies run on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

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
        // Makes this instance's notifier current so that init_ registers its listener there; the
        // earlier notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // The layout is set last; this fires onViewChanged and so afterViews, once beans and
        // extras are ready.
        setContentView(R.layout.activity_destination_home);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        adapter = DefaultFeedTagListAdapter.create(this);
        feedBiz = BackgroundFeedRepository.create(this);
        mineBiz = BackgroundUserApi.getInstance(this);
        shareUtils = ShareUtils_.getInstance_(this);
        // Reads the country extra during init_, so country is assigned before super.onCreate runs.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later setContentView call repeats the whole binding, listener wiring and afterViews.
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
        // Platform levels below 5 do not turn the back key into onBackPressed, so it is done here
        // for the first press only, and the event still goes on to super.
        if ((SdkVersionHelper.getSdkInt() < 5)
            && (keyCode == KeyEvent.KEYCODE_BACK)
            && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mLoadingView = ((ImageView) hasViews.findViewById(R.id.mLoadingView));
        mListView = ((ListView) hasViews.findViewById(R.id.mListView));
        // The swipe layout is bound but gets no listener here; only btnDestinationBook, back,
        // share and mErrorView are wired below.
        mSwipeLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.mSwipeLayout));
        username = ((TextView) hasViews.findViewById(R.id.username));
        tvBookDestination = ((TextView) hasViews.findViewById(R.id.tvBookDestination));
        share = ((ImageView) hasViews.findViewById(R.id.share));
        back = ((ImageView) hasViews.findViewById(R.id.back));
        ivBook = ((ImageView) hasViews.findViewById(R.id.ivBook));
        viewLine = hasViews.findViewById(R.id.viewLine);
        dsBottomLayout = ((LinearLayout) hasViews.findViewById(R.id.dsBottomLayout));
        topBar = ((RelativeLayout) hasViews.findViewById(R.id.topBar));
        btnDestinationBook = ((RelativeLayout) hasViews.findViewById(R.id.btnDestinationBook));
        mEmptyView = hasViews.findViewById(R.id.mEmptyView);
        mErrorView = hasViews.findViewById(R.id.mErrorView);
        // Each listener is attached only if findViewById found the view, so a layout without one
        // of these ids just loses that click.
        if (btnDestinationBook != null) {
            btnDestinationBook.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DestinationHomeActivity_.this.btnDestinationBook();
                }

            });
        }
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DestinationHomeActivity_.this.back();
                }

            });
        }
        if (share != null) {
            share.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DestinationHomeActivity_.this.share();
                }

            });
        }
        if (mErrorView != null) {
            mErrorView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DestinationHomeActivity_.this.mErrorView();
                }

            });
        }
        // All fourteen fields are assigned, possibly to null, before afterViews.
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(COUNTRY_EXTRA)) {
                // The Serializable is cast straight to DestinationBannerBean, so a value of
                // another type under this key throws ClassCastException here, during onCreate.
                country = ((DestinationBannerBean) extras_.getSerializable(COUNTRY_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Updates country for a replacement intent; the views already filled by afterViews are not
        // touched by this call.
        injectExtras_();
    }

    @Override
    public void arrayCallBack(final int requestCode, final List<?> mList) {
        // The result arrives on the executor thread; the base method runs on the main looper.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                // Posting defers the base handler to a later main-loop pass, so results are
                // handled in the order they were posted but never inside the caller's own call.
                DestinationHomeActivity_.super.arrayCallBack(requestCode, mList);
            }

        });
    }

    @Override
    public void objectCallBack(final int requestCode, final Object mObject) {
        // The result arrives on the executor thread; the base method runs on the main looper.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                // Same hand-off for single-object results: the captured requestCode and object
                // reach the base handler unchanged, on the UI thread.
                DestinationHomeActivity_.super.objectCallBack(requestCode, mObject);
            }

        });
    }

    /**
     * Builds the intent for DestinationHomeActivity_ and remembers the originating fragment, if
     * any, so a result can be routed back to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DestinationHomeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // getActivity() is null for a detached fragment, so the builder should be made only
            // while the fragment is attached.
            super(fragment.getActivity(), DestinationHomeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DestinationHomeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // The order is support fragment, then platform fragment (options from Jelly Bean on),
            // then an activity through ActivityCompat, or else a plain start with no result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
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

        /**
         * Stored under COUNTRY_EXTRA; injectExtras_ reads it back with getSerializable, so the
         * bean must be Serializable.
         */
        public IntentBuilder_ country(DestinationBannerBean country) {
            return super.extra(COUNTRY_EXTRA, country);
        }

    }

}
