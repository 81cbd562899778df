/*
 * Subclass of SlidingMenuActivity that sets the push registrar and messaging helper before the
 * parent's onCreate, then runs afterViews once the layout is set. Setting content goes through
 * onViewChangedNotifier_. Its onViewChanged here binds no widgets and only calls afterViews.
 * objectCallBack is re-posted to the main thread through handler_, so results can arrive from any
 * thread. IntentBuilder_ starts the screen from a context, a framework fragment or a support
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
import android.view.ViewGroup;

import com.daldavex.paipai.R;
import com.daldavex.paipai.biz.PushRegistrarAsync;
import com.daldavex.paipai.receiver.IMUtilsSingleton;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SlidingMenuActivity_ extends SlidingMenuActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public SlidingMenuActivity_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is current only around init_ and super.onCreate, so the listener
        // registered in init_ is tied to this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged and so afterViews, which builds the sliding menu;
        // afterViews runs again whenever content is set again.
        this.setContentView(R.layout.activity_sliding_menu);
    }

    private void init_(Bundle savedInstanceState) {
        // Both helpers are set before super.onCreate, so afterViews finds pushBiz and imUtils
        // non-null.
        this.pushBiz = PushRegistrarAsync.getInstance_(this);
        this.imUtils = IMUtilsSingleton.getInstance(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifying after the parent's call means the view tree exists when afterViews runs.
        super.setContentView(layoutResID);
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static SlidingMenuActivity_.IntentBuilder_ intent(Context context) {
        return new SlidingMenuActivity_.IntentBuilder_(context);
    }

    public static SlidingMenuActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SlidingMenuActivity_.IntentBuilder_(fragment);
    }

    public static SlidingMenuActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new SlidingMenuActivity_.IntentBuilder_(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK level 5 a first press of key code 4 calls onBackPressed; otherwise the
        // parent's dispatchKeyEvent and onKeyDown handle the key.
        if(SdkVersionHelper.getSdkInt() < 5) {
            switch(keyCode) {
                case 4:
                    if(event.getRepeatCount() == 0) {
                        this.onBackPressed();
                    }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // No widgets are bound here, since the parent looks none up by id; afterViews is the only
        // work.
        this.afterViews();
    }


    @Override
    public void objectCallBack(final int methodFlag,  final Object object) {
        // Posting keeps the parent's handling on the UI thread and lets this callback return
        // before that handling runs; both parameters are final so the runnable can capture them.
        this.handler_.post(new Runnable() {
            @Override
            public void run() {
                SlidingMenuActivity_.super.objectCallBack(methodFlag, object);
            }
        });
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<SlidingMenuActivity_.IntentBuilder_> {
        /**
         * At most one fragment field is set, depending on the constructor used.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SlidingMenuActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SlidingMenuActivity_.class);
            this.fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SlidingMenuActivity_.class);
            this.fragmentSupport_ = fragment;
        }

        public void startForResult(int requestCode) {
            // The result goes to the support fragment first, then the framework fragment, then an
            // Activity context; a non-Activity context starts the screen without a result.
            if(this.fragmentSupport_ != null) {
                this.fragmentSupport_.startActivityForResult(this.intent, requestCode);
            } else if(this.fragment_ != null) {
                // The options-bundle overload needs API 16 or later, so older devices drop
                // lastOptions.
                if(Build.VERSION.SDK_INT >= 16) {
                    this.fragment_.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else {
                    this.fragment_.startActivityForResult(this.intent, requestCode);
                }
            } else if(this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
            } else if(Build.VERSION.SDK_INT >= 16) {
                this.context.startActivity(this.intent, this.lastOptions);
            } else {
                this.context.startActivity(this.intent);
            }

        }
    }
}
