/*
 * Subclass of DrawCashActivity that wires it up. Before super.onCreate, it attaches itself to a
 * view-change notifier, creates payBiz through RewardPresenterImpl and reads the money extra.
 * Setting the layout then calls onViewChanged, which looks up every view, attaches the click
 * handlers and finally calls afterViews, so afterViews sees both the views and the injected
 * balance. Presenter callbacks are reposted to the main thread before they reach the parent class.
 * IntentBuilder_ builds the launching intent with the money extra and chooses how to start it.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.biz.RewardPresenterImpl;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DrawCashActivity_
        extends DrawCashActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Key for the int balance extra; money() in the builder and injectExtras_ both use it, so the
     * two must stay the same.
     */
    public static final String MONEY_EXTRA = "money";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread posts
     * them.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes onViewChangedNotifier_ the current one, so
        // registerOnViewChangedListener in init_ attaches this activity to it; the previous
        // notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        // init_ runs before super.onCreate, so payBiz and money exist before any lifecycle code of
        // the parent classes runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This goes through the override below, which fires onViewChanged and therefore
        // afterViews.
        setContentView(R.layout.activity_drawcash);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        payBiz = RewardPresenterImpl.newInstance(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies, so views are looked up again and afterViews runs
        // again whenever the content is replaced.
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

    public static DrawCashActivity_.IntentBuilder_ intent(Context context) {
        return new DrawCashActivity_.IntentBuilder_(context);
    }

    public static DrawCashActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new DrawCashActivity_.IntentBuilder_(fragment);
    }

    public static DrawCashActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new DrawCashActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5 the back key is routed to onBackPressed by hand; the event is still passed
        // on to super afterwards.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        etMoney = (EditText) hasViews.findViewById(R.id.etMoney);
        etName = (EditText) hasViews.findViewById(R.id.etName);
        etCardNum = (EditText) hasViews.findViewById(R.id.etCardNum);
        tvTime = (TextView) hasViews.findViewById(R.id.tvTime);
        tvNext = (TextView) hasViews.findViewById(R.id.tvNext);
        id_left_btn = (ImageView) hasViews.findViewById(R.id.id_left_btn);
        title = (TextView) hasViews.findViewById(R.id.title);
        // A view missing from the layout leaves its listener unset instead of throwing here.
        if (tvNext != null) {
            tvNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DrawCashActivity_.this.tvNext();
                }
            });
        }
        if (id_left_btn != null) {
            id_left_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DrawCashActivity_.this.id_left_btn();
                }
            });
        }
        // Called last, after every view field is assigned.
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras or no money key, money keeps its current value, which is 0 on first
        // creation, and the hint shows "0.00".
        if (extras_ != null) {
            if (extras_.containsKey(DrawCashActivity_.MONEY_EXTRA)) {
                money = extras_.getInt(MONEY_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // The new intent's money extra replaces the field; the hint set by initMoney is not
        // rebuilt here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    // Deliver callbacks on the main thread
    @Override
    public void objectCallBack(final int whichMethod, final Object object) {
        // The presenter's caller returns at once; DrawCashActivity.objectCallBack runs later on
        // the main thread with the captured final arguments.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                DrawCashActivity_.super.objectCallBack(whichMethod, object);
            }
        });
    }

    /**
     * Remembers the fragment it was built from, so a result can be delivered to that fragment and
     * not only to its activity.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<DrawCashActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DrawCashActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), DrawCashActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DrawCashActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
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
                    if ((context instanceof Activity)) {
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

        public DrawCashActivity_.IntentBuilder_ money(int money) {
            // Stores the balance, in hundredths, under MONEY_EXTRA and returns the builder for
            // chaining.
            return super.extra(DrawCashActivity_.MONEY_EXTRA, money);
        }
    }
}
