/*
 * Subclass of GuideCountryActivity that supplies its collaborators and views at runtime. init_
 * builds guideBiz, disBiz and the adapter before the base onCreate. Setting the layout fires
 * onViewChanged, which looks up seven views, attaches click handlers and calls afterViews. Array
 * results are reposted to the main thread through handler_ before the base class handles them. The
 * nested IntentBuilder_ starts the screen from a Context or from either kind of Fragment.
 */
package com.daldavex.paipai.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.biz.FilterRequest;
import com.daldavex.paipai.biz.ApiFetcherImpl;
import com.daldavex.paipai.adapter.CountryGuideAdapterImpl;

import java.util.List;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GuideCountryActivity_ extends GuideCountryActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * This Handler is bound to the main looper, so posted runnables run on the UI thread whatever
     * thread posts them.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is made current so that init_ registers the listener on it; the
        // previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after init_, so afterViews finds guideBiz, disBiz and the adapter
        // already created.
        setContentView(R.layout.activity_guide_country);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Each collaborator is built with this activity as its Context, before super.onCreate
        // runs.
        guideBiz = FilterRequest.create((Context) this);
        disBiz = ApiFetcherImpl.create((Context) this);
        adapter = CountryGuideAdapterImpl.create(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after the base call, so views are bound against the new content
        // each time content is set.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static GuideCountryActivity_.IntentBuilder_ intent(Context context) {
        return new GuideCountryActivity_.IntentBuilder_(context);
    }

    public static GuideCountryActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new GuideCountryActivity_.IntentBuilder_(fragment);
    }

    public static GuideCountryActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new GuideCountryActivity_.IntentBuilder_(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key; below API level 5 a first press calls onBackPressed, and the
        // event still reaches the base handler.
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == 4)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mErrorView = hasViews.findViewById(R.id.mErrorView);
        mLoadingView = ((ImageView) hasViews.findViewById(R.id.mLoadingView));
        gridview = ((GridView) hasViews.findViewById(R.id.gridview));
        mEmptyView = hasViews.findViewById(R.id.mEmptyView);
        id_right_btn = ((TextView) hasViews.findViewById(R.id.id_right_btn));
        title = ((TextView) hasViews.findViewById(R.id.title));
        id_left_btn = ((ImageView) hasViews.findViewById(R.id.id_left_btn));
        // Click handlers are attached only for views the layout contains, but afterViews needs
        // title, id_left_btn, id_right_btn, mLoadingView and gridview to be present.
        if (mErrorView!= null) {
            mErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mErrorView();
                }
            });
        }
        if (id_right_btn!= null) {
            id_right_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    id_right_btn();
                }
            });
        }
        if (id_left_btn!= null) {
            id_left_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    id_left_btn();
                }
            });
        }
        afterViews();
    }

    /**
     * Reposting runs the base handler, which touches views, on the UI thread whichever thread
     * delivers the result. objectCallBack is not reposted and runs on the calling thread.
     */
    @Override
    public void arrayCallBack(final int requestType, final List<? extends Object> list) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                GuideCountryActivity_.super.arrayCallBack(requestType, list);
            }

        }
        );
    }

    /**
     * This builder has no extra setters, since this screen reads no Intent extras.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<GuideCountryActivity_.IntentBuilder_> {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, GuideCountryActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), GuideCountryActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), GuideCountryActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // The launch order is support fragment, framework fragment, Activity context, then any
            // other Context. Options are dropped for the support fragment and below API 16, and
            // the plain-Context path returns no result for requestCode.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if ((context instanceof Activity)) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= 16) {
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
