/*
 * Completes NearbyActivity by supplying its helpers, inflating the activity_nearby layout, binding
 * views and click handlers, and then handing control to afterViews. During onCreate this
 * activity's own OnViewChangedNotifier is made current so that init_ registers the activity as its
 * listener. Every setContentView overload then fires that notifier, which runs onViewChanged. The
 * two result callbacks are reposted to the main looper before the parent handles them, and the
 * nested IntentBuilder_ starts this class from a context or either kind of fragment.
 */
package com.daldavex.paipai.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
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
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.biz.BackgroundFeedRepository;
import com.daldavex.paipai.biz.BackgroundUserApi;
import com.daldavex.paipai.adapter.DefaultFeedAdapter;
import com.daldavex.paipai.manager.AppLocationHelper;
import com.daldavex.paipai.utils.ShareUtils_;
import com.daldavex.paipai.utils.UserUtils_;

import java.util.List;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NearbyActivity_ extends NearbyActivity implements HasViews, OnViewChangedListener {

    /**
     * Listeners registered in init_ end up here, and notifyViewChanged on this instance is what
     * triggers onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so runnables posted to it run on the UI thread whichever thread
     * posts them.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in before init_ so registerOnViewChangedListener attaches
        // to this activity's notifier rather than whichever one was current; the previous one is
        // put back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the fields it sets are already assigned if the
        // parent's onCreate uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored; the overrides below still reach onViewChanged
        // because they call the instance notifier directly.
        setContentView(R.layout.activity_nearby);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Each helper is obtained through its getInstance_, getInstance or create call with this
        // activity as the context; onViewChanged and afterViews expect them to be set first.
        userUtils = UserUtils_.getInstance_(this);
        mLocationManager = AppLocationHelper.getInstance(this);
        shareUtils = ShareUtils_.getInstance_(this);
        feedBiz = BackgroundFeedRepository.create(this);
        mineBiz = BackgroundUserApi.getInstance(this);
        adapter = DefaultFeedAdapter.create(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies only after the parent has set the content, so findViewById in
        // onViewChanged sees the new hierarchy; another setContentView call would rebind the
        // fields and run afterViews again.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    /**
     * Each factory wraps its argument in an IntentBuilder_; the fragment forms take their context
     * from the fragment's activity.
     */
    public static NearbyActivity_.IntentBuilder_ intent(Context context) {
        return new NearbyActivity_.IntentBuilder_(context);
    }

    public static NearbyActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new NearbyActivity_.IntentBuilder_(fragment);
    }

    public static NearbyActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new NearbyActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 the back key is routed to onBackPressed here
        if ((SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view is looked up by id in the inflated layout; an id missing from the layout
        // leaves its field null.
        id_left_btn = ((ImageView) hasViews.findViewById(R.id.id_left_btn));
        mLoadingView = ((ImageView) hasViews.findViewById(R.id.mLoadingView));
        mErrorView = hasViews.findViewById(R.id.mErrorView);
        mSwipeLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.mSwipeLayout));
        mListView = ((ListView) hasViews.findViewById(R.id.mListView));
        mEmptyView = hasViews.findViewById(R.id.mEmptyView);
        title = ((TextView) hasViews.findViewById(R.id.title));
        // Listeners are attached only to views that were found, and forward clicks to the parent
        // methods of the same name.
        if (id_left_btn != null) {
            id_left_btn.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NearbyActivity_.this.id_left_btn();
                }
            });
        }
        if (mErrorView != null) {
            mErrorView.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NearbyActivity_.this.mErrorView();
                }
            });
        }
        // Runs last, once every field above is assigned and the listeners are in place.
        afterViews();
    }

    @Override
    public void objectCallBack(final int what, final Object bean) {
        // Defers the parent's handling to the main thread; this method returns before it runs, and
        // what and bean are captured as finals for the runnable.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                NearbyActivity_.super.objectCallBack(what, bean);
            }
        });
    }

    @Override
    public void arrayCallBack(final int what, final List<?> bean) {
        // Same main-thread repost as objectCallBack, for list results.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                NearbyActivity_.super.arrayCallBack(what, bean);
            }
        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<NearbyActivity_.IntentBuilder_> {

        /**
         * At most one of these is set, by the matching fragment constructor; both stay null when
         * built from a Context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context mContext) {
            super(mContext, NearbyActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), NearbyActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), NearbyActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // The launch path is chosen in order: support fragment without options, then platform
            // fragment with lastOptions only from API 16, then an Activity context through
            // ActivityCompat, otherwise a plain startActivity where requestCode is not used and no
            // result comes back.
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

    }

}
