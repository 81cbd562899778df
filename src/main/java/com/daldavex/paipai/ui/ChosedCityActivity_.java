/*
 * Builds and starts the city screen through IntentBuilder_, then fills the base activity's fields
 * in a fixed order. onCreate installs this instance's notifier, creates the adapter and fetcher,
 * and reads the extras, all before the base onCreate runs; only then does it set the layout.
 * Setting the layout fires onViewChanged, which looks up the views, wires the back button and
 * calls afterViews. Fetch results handed to objectCallBack are re-posted to the main looper before
 * the base class sees them.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.InjectedRegionListAdapter;
import com.daldavex.paipai.biz.ApiFetcherImpl;
import com.daldavex.paipai.views.PullToRefreshView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds the region extras, injected beans, view binding, click wiring and main-thread results to
 * ChosedCityActivity. Start this class so that all of this runs.
 */
public final class ChosedCityActivity_ extends ChosedCityActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Extra keys shared by the builder's setters and injectExtras_, so a value stored by
     * regionId(...) is the one read back into the regionId field.
     */
    public final static String REGION_ID_EXTRA = "regionId";
    public final static String REGION_NAME_EXTRA = "regionName";
    public final static String REGION_IMAGE_EXTRA = "regionImage";
    /**
     * Listeners registered during init_ attach to this notifier, which fires on every
     * setContentView call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Handler bound to the main looper whatever thread builds the activity; it moves fetch results
     * onto the UI thread.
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
        // replaceNotifier makes this instance's notifier the current one and returns the previous
        // one, which is put back after the base onCreate so later registrations elsewhere don't
        // land here.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so adapter, discoverBiz and the region fields are already
        // assigned when the base onCreate uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Called after the notifier is restored; this is the call that triggers onViewChanged and
        // therefore afterViews.
        setContentView(R.layout.activity_chosed_city);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        adapter = InjectedRegionListAdapter.create(this);
        discoverBiz = ApiFetcherImpl.create(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so replacing the layout rebinds all views and
        // runs afterViews again.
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
        // Below platform version 5, the first back press (repeat count 0) is routed to
        // onBackPressed, and the event still goes on to super.onKeyDown.
        if ((SdkVersionHelper.getSdkInt() < 5)
            && (keyCode == KeyEvent.KEYCODE_BACK)
            && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for ids absent from the layout; those fields then stay null,
        // and only the button gets a null check before a listener is attached.
        title = ((TextView) hasViews.findViewById(R.id.title));
        id_left_btn = ((ImageView) hasViews.findViewById(R.id.id_left_btn));
        mPullRefresh = ((PullToRefreshView) hasViews.findViewById(R.id.mPullRefresh));
        mListView = ((ListView) hasViews.findViewById(R.id.mListView));
        if (id_left_btn != null) {
            id_left_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ChosedCityActivity_.this.id_left_btn();
                }

            });
        }
        // Called last so afterViews can use every view field assigned above.
        afterViews();
    }

    private void injectExtras_() {
        // A key overwrites its field only when present. With no extras at all, regionId keeps 0
        // and regionName and regionImage keep null, or whatever an earlier intent set.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(REGION_ID_EXTRA)) {
                regionId = extras_.getInt(REGION_ID_EXTRA);
            }
            if (extras_.containsKey(REGION_NAME_EXTRA)) {
                regionName = extras_.getString(REGION_NAME_EXTRA);
            }
            if (extras_.containsKey(REGION_IMAGE_EXTRA)) {
                regionImage = extras_.getString(REGION_IMAGE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading extras here lets a replacement intent update the region fields, but keys it
        // lacks keep their old values.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void objectCallBack(final int requestType, final Object t) {
        // The result arrives on the executor thread; the base method runs on the main looper.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                // Runs on a later main-loop turn, so objectCallBack returns before the base
                // handler sees requestType and t; both are final so the runnable can capture them.
                ChosedCityActivity_.super.objectCallBack(requestType, t);
            }

        });
    }

    /**
     * Collects the target class and extras. fragment_ and fragmentSupport_ record which caller to
     * start from, and each constructor sets at most one of them.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ChosedCityActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), ChosedCityActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ChosedCityActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Tries the support fragment first, then the framework fragment, then an Activity
            // context, so the result returns to whichever caller started the screen. The
            // support-fragment call passes no lastOptions, and the framework-fragment call passes
            // them only from Jelly Bean on.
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
                        // A context that is not an Activity can't receive a result, so the branch
                        // below drops requestCode and uses a plain startActivity.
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
         * Each setter returns the builder for chaining, e.g.
         * intent(ctx).regionId(3).regionName(name).start().
         */
        public IntentBuilder_ regionId(int regionId) {
            return super.extra(REGION_ID_EXTRA, regionId);
        }

        public IntentBuilder_ regionName(String regionName) {
            return super.extra(REGION_NAME_EXTRA, regionName);
        }

        public IntentBuilder_ regionImage(String regionImage) {
            return super.extra(REGION_IMAGE_EXTRA, regionImage);
        }

    }

}
