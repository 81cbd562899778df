/*
 * Subclass of InformListActivity that supplies its collaborators, finds its views, wires its
 * clicks and moves result callbacks onto the main thread, using the AndroidAnnotations runtime.
 * onCreate runs init_, which registers this activity as a view-change listener and creates the
 * adapter and the two request objects. setContentView then loads the layout and notifies
 * onViewChanged, which fills the view fields and calls afterViews last. The nested IntentBuilder_
 * builds the intent that starts this activity from a context, a platform fragment or a support
 * fragment.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.biz.MessageRequest;
import com.daldavex.paipai.biz.BackgroundUserApi;
import com.daldavex.paipai.adapter.ContextMessageAdapter;
import com.daldavex.paipai.views.PullToRefreshView;

import java.util.List;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InformListActivity_ extends InformListActivity implements HasViews, OnViewChangedListener {

    /**
     * This instance owns the notifier, and each setContentView overload fires it so onViewChanged
     * runs again for the new content.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Bound to the main looper, so callbacks posted from any thread run on the thread where views
     * may be touched.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current only while init_ and super.onCreate run, so the
        // registration in init_ lands on it. The previous notifier is put back before the layout
        // is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This must come after init_ because it leads to afterViews, which uses the adapter and
        // request objects created there.
        setContentView(R.layout.activity_infolist);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        adapter = ContextMessageAdapter.create(this);
        messageBiz = MessageRequest.create(this);
        mineBiz = BackgroundUserApi.getInstance(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5, a back key press with no repeat is routed to onBackPressed, and the
        // event still reaches super.onKeyDown afterwards.
        if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0)
                    {
                        onBackPressed();
                    }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.findViewById(R.id.title));
        id_left_btn = ((ImageView) hasViews.findViewById(R.id.id_left_btn));
        mErrorView = hasViews.findViewById(R.id.mErrorView);
        mListView = ((ListView) hasViews.findViewById(R.id.mListView));
        mEmptyView = hasViews.findViewById(R.id.mEmptyView);
        mPullRefresh = ((PullToRefreshView) hasViews.findViewById(R.id.mPullRefresh));
        mLoadingView = ((ImageView) hasViews.findViewById(R.id.mLoadingView));
        // Click listeners are attached only to views the layout actually has.
        if (mErrorView != null) {
            mErrorView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    InformListActivity_.this.mErrorView();
                }
            });
        }
        if (id_left_btn != null) {
            id_left_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    InformListActivity_.this.id_left_btn();
                }
            });
        }
        // Runs last, so every view field is set before the base class uses it.
        afterViews();
    }

    @Override
    public void arrayCallBack(final int what, final List<?> items) {
        // The base handler runs later on the main thread rather than on the caller's thread, so
        // its view updates happen there.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                InformListActivity_.super.arrayCallBack(what, items);
            }
        });
    }

    @Override
    public void objectCallBack(final int what, final Object obj) {
        // Posted the same way, so follow results update the row and dismiss the progress bar on
        // the main thread.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                InformListActivity_.super.objectCallBack(what, obj);
            }
        });
    }

    /**
     * Builds the intent for this activity, and the stored fragment decides which component starts
     * it for a result.
     */
    public static class IntentBuilder_
            extends
                ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;

        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InformListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), InformListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InformListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // The order is: support fragment first, then platform fragment, which passes
            // lastOptions only from Jelly Bean on, then an Activity context through
            // ActivityCompat. Any other context starts the activity without a request code, so no
            // result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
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
