/*
 * Wires MineTagsActivity into the AndroidAnnotations view and intent machinery. init_ injects
 * mineBiz, the tag adapter and the token extra before the base onCreate runs. Loading the layout
 * makes onViewChanged bind the grid and state views, attach the back and retry clicks and call
 * afterViews, which starts the first load. tagResult replays each result on the main thread before
 * the superclass updates the views, and IntentBuilder_ opens the screen with the token under the
 * key injectExtras_ reads.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.TagAdapterBuilder;
import com.daldavex.paipai.biz.BackgroundUserApi;
import com.daldavex.paipai.models.TagBean;

import java.util.List;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Injects token, mineBiz and the tag adapter into MineTagsActivity, binds its views and clicks,
 * and shows the tags on the main thread.
 */
public final class MineTagsActivity_ extends MineTagsActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Key shared by IntentBuilder_.token and injectExtras_; both must match or token stays null.
     */
    public static final String TOKEN_EXTRA = "token";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Main-looper handler, so tagResult reaches the views on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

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
        // Makes this activity's notifier current only while init_ and super.onCreate run, so the
        // listener registered in init_ is attached to it; the previous notifier is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so mineBiz, adapter and token exist when the base onCreate
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Views stay null until this call; its notification runs onViewChanged, then afterViews
        // and the first loadTags.
        setContentView(R.layout.activity_mine_tags);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mineBiz = BackgroundUserApi.getInstance(this);
        adapter = TagAdapterBuilder.create(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        // API levels below 5 do not dispatch the back key to onBackPressed, so the first,
        // non-repeated press is forwarded here; the key still reaches super.
        if ((SdkVersionHelper.getSdkInt() < 5)
            && (keyCode == KeyEvent.KEYCODE_BACK)
            && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.findViewById(R.id.title));
        id_left_btn = ((ImageView) hasViews.findViewById(R.id.id_left_btn));
        mGridView = ((GridView) hasViews.findViewById(R.id.mGridView));
        mLoadingView = ((ImageView) hasViews.findViewById(R.id.mLoadingView));
        mEmptyView = hasViews.findViewById(R.id.mEmptyView);
        mErrorView = hasViews.findViewById(R.id.mErrorView);
        // A layout lacking a view leaves its field null and skips its listener.
        if (id_left_btn != null) {
            id_left_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MineTagsActivity_.this.id_left_btn();
                }

            });
        }
        if (mErrorView != null) {
            mErrorView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MineTagsActivity_.this.mErrorView();
                }

            });
        }
        // Called after all bindings, since afterViews and loadTags use every view.
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // An absent key leaves token as it was, which is null on a first launch.
            if (extras_.containsKey(TOKEN_EXTRA)) {
                token = extras_.getString(TOKEN_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-injects so a new intent's token replaces the old one.
        injectExtras_();
    }

    @Override
    public void tagResult(final List<TagBean> tags) {
        // mineBiz may call back from a background thread, so posting moves the superclass's view
        // updates onto the main thread, in arrival order.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                MineTagsActivity_.super.tagResult(tags);
            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MineTagsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MineTagsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MineTagsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Starts through the support fragment, else the platform fragment, else the Activity
            // context so the result comes back; a non-Activity context can only start without a
            // result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // Only Jelly Bean (API 16) and later accept the options bundle.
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
         * Puts the token under TOKEN_EXTRA and returns the builder for chaining.
         */
        public IntentBuilder_ token(String token) {
            return super.extra(TOKEN_EXTRA, token);
        }

    }

}
