/*
 * Prepares FeedInfoActivity around its own onCreate. Before the base onCreate it registers the
 * activity on this instance's notifier and fills the input method manager, the feed repository,
 * the share and user helpers, four adapters and feedId. Afterwards it restores the previous
 * notifier and sets activity_feed_info, which drives onViewChanged to bind eighteen fields, wire
 * eight clicks and call afterViews. objectCallBack and shareResult both forward to the base
 * methods on the main looper. IntentBuilder_ writes feedId as a long under the key that
 * injectExtras_ reads.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.ContextBoundLoader;
import com.daldavex.paipai.adapter.ContextFeedCommentAdapter;
import com.daldavex.paipai.adapter.DiggAdapterWithContext;
import com.daldavex.paipai.adapter.FeedInfoImageAdapterFactory;
import com.daldavex.paipai.biz.BackgroundFeedRepository;
import com.daldavex.paipai.utils.ShareUtils_;
import com.daldavex.paipai.utils.UserUtils_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Injects feedId, the repositories, adapters and the input method manager into FeedInfoActivity,
 * binds its views and clicks, and handles results and share outcomes on the main thread.
 */
public final class FeedInfoActivity_ extends FeedInfoActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Key for feedId, written by IntentBuilder_.feedId as a long and read back with getLong; a
     * value stored under it as another type reads back as getLong's default 0.
     */
    public static final String FEED_ID_EXTRA = "feedId";
    /**
     * This instance's notifier: init_ registers the activity on it and each setContentView
     * overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Main-looper handler shared by objectCallBack and shareResult, so their posted calls run on
     * the UI thread in posting order.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    /**
     * Builders target this subclass so feedId and the beans are injected.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ attaches to the current notifier, so this one is
        // made current first and the old one is saved.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the base onCreate, so feedId, the helpers and the adapters are ready when it
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the outer notifier back so later registrations do not reach this one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires the notifier, so binding and afterViews finish inside onCreate.
        setContentView(R.layout.activity_feed_info);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        inputManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        feedBiz = BackgroundFeedRepository.create(this);
        shareUtils = ShareUtils_.getInstance_(this);
        userUtils = UserUtils_.getInstance_(this);
        // The adapters are each created with this activity as context, and all exist before any
        // view is bound.
        adapter = FeedInfoImageAdapterFactory.create(this);
        cmAdapter = ContextFeedCommentAdapter.create(this);
        rsAdapter = ContextBoundLoader.create(this);
        diggAdapter = DiggAdapterWithContext.create(this);
        // Reads feedId from the launching intent once the beans are in place.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Calling any setContentView again rebinds all eighteen fields, attaches fresh listeners
        // and runs afterViews again.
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
        // Below API level 5 the platform does not route the back key to onBackPressed, so the
        // first press calls it here; repeats are skipped and the base handler still gets the
        // event.
        if ((SdkVersionHelper.getSdkInt() < 5)
            && (keyCode == KeyEvent.KEYCODE_BACK)
            && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the layout lacks the id, and a cast throws ClassCastException
        // if the id is on another widget type.
        id_left_btn = ((ImageView) hasViews.findViewById(R.id.id_left_btn));
        id_right_btn = ((TextView) hasViews.findViewById(R.id.id_right_btn));
        title = ((TextView) hasViews.findViewById(R.id.title));
        mLoadingView = ((ImageView) hasViews.findViewById(R.id.mLoadingView));
        mErrorView = hasViews.findViewById(R.id.mErrorView);
        mBottom = hasViews.findViewById(R.id.mBottom);
        mCommentLayout = hasViews.findViewById(R.id.mCommentLayout);
        etContent = ((EditText) hasViews.findViewById(R.id.etContent));
        btnSend = ((TextView) hasViews.findViewById(R.id.btnSend));
        mFeedListView = ((ListView) hasViews.findViewById(R.id.mFeedListView));
        layoutDigg = hasViews.findViewById(R.id.layoutDigg);
        ivDigg = ((ImageView) hasViews.findViewById(R.id.ivDigg));
        tvDiggText = ((TextView) hasViews.findViewById(R.id.tvDiggText));
        layoutWish = hasViews.findViewById(R.id.layoutWish);
        ivWish = ((ImageView) hasViews.findViewById(R.id.ivWish));
        tvWishText = ((TextView) hasViews.findViewById(R.id.tvWishText));
        layoutComment = hasViews.findViewById(R.id.layoutComment);
        bottomContainer = hasViews.findViewById(R.id.bottomContainer);
        // Only found views get listeners; each listener forwards to the method with the view's
        // name, except btnSend, whose click calls btnSendClicked.
        if (id_left_btn != null) {
            id_left_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FeedInfoActivity_.this.id_left_btn();
                }

            });
        }
        if (id_right_btn != null) {
            id_right_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FeedInfoActivity_.this.id_right_btn();
                }

            });
        }
        if (layoutDigg != null) {
            layoutDigg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FeedInfoActivity_.this.layoutDigg();
                }

            });
        }
        if (layoutWish != null) {
            layoutWish.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FeedInfoActivity_.this.layoutWish();
                }

            });
        }
        if (layoutComment != null) {
            layoutComment.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FeedInfoActivity_.this.layoutComment();
                }

            });
        }
        if (mErrorView != null) {
            mErrorView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FeedInfoActivity_.this.mErrorView();
                }

            });
        }
        if (btnSend != null) {
            btnSend.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FeedInfoActivity_.this.btnSendClicked();
                }

            });
        }
        {
            // titleImage is found only to attach its click; no field keeps the view.
            View view = hasViews.findViewById(R.id.titleImage);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        FeedInfoActivity_.this.titleImage();
                    }

                });
            }
        }
        // Runs after every field and listener is set.
        afterViews();
    }

    private void injectExtras_() {
        // With no extras, or no feedId key, feedId keeps its current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(FEED_ID_EXTRA)) {
                // getLong returns 0 if the stored value is not a long, for example an int put
                // under this key by other code.
                feedId = extras_.getLong(FEED_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replaced intent updates feedId only; nothing here reloads the feed.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void objectCallBack(final int type, final Object object) {
        // Posts the base call instead of making it, so this method returns before the base method
        // runs.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                FeedInfoActivity_.super.objectCallBack(type, object);
            }

        });
    }

    @Override
    public void shareResult(final String str) {
        // str is captured and the base shareResult runs later on the main looper, after anything
        // posted before it, including earlier objectCallBack results.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                FeedInfoActivity_.super.shareResult(str);
            }

        });
    }

    /**
     * Builder aimed at FeedInfoActivity_ that remembers the fragment which should get the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FeedInfoActivity_.class);
        }

        /**
         * Requires an attached fragment, because its activity becomes the context.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), FeedInfoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FeedInfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Checked in order: support fragment, which drops lastOptions; platform fragment;
            // Activity context via ActivityCompat; any other context, which cannot get a result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // Fragment's options overload exists from Jelly Bean; earlier versions omit
                    // lastOptions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // requestCode is dropped here; the target is just started.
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
         * Stores feedId as a long extra and returns the builder; for example, feedId(42) makes
         * injectExtras_ set feedId to 42 in the started activity.
         */
        public IntentBuilder_ feedId(long feedId) {
            return super.extra(FEED_ID_EXTRA, feedId);
        }

    }

}
