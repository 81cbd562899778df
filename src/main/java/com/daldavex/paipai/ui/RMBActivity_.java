/*
 * Extends RMBActivity with the view binding, click wiring and setup its fields rely on, using the
 * AndroidAnnotations notifier API. onCreate installs this instance's notifier and registers the
 * activity as its listener. It then reads the money extra and obtains mineBiz before the parent's
 * onCreate, and finally sets the layout. Each setContentView overload fires onViewChanged, which
 * binds the views, attaches click handlers and calls afterViews. Results arriving through
 * objectCallBack are re-posted to the main thread, and IntentBuilder_ builds the Intent that opens
 * this screen with a money value.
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
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.biz.BackgroundUserApi;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RMBActivity_ extends RMBActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance: onCreate makes it the current notifier while init_ registers this
     * activity, and every setContentView overload fires it, so views are rebound after any layout
     * change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Shared key: IntentBuilder_.money writes it and injectExtras_ reads it.
     */
    public final static String MONEY_EXTRA = "money";
    /**
     * Tied to the main looper so objectCallBack can hand results to the UI thread whatever thread
     * calls it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so the registration in init_ lands on it; the previous
        // one is restored afterwards so other screens keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so money and mineBiz are already set when the parent's
        // creation code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The override below notifies onViewChangedNotifier_ directly, so this call binds the
        // views and ends in afterViews.
        setContentView(R.layout.activity_rmb);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        mineBiz = BackgroundUserApi.getInstance(this);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static RMBActivity_.IntentBuilder_ intent(Context context) {
        return new RMBActivity_.IntentBuilder_(context);
    }

    public static RMBActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new RMBActivity_.IntentBuilder_(fragment);
    }

    public static RMBActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new RMBActivity_.IntentBuilder_(fragment);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back key on SDK < 5 goes through onBackPressed
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs after each setContentView: looks up views by id, attaches handlers only to those found,
     * and calls afterViews last so the parent sees bound fields.
     */
    public void onViewChanged(HasViews hasViews) {
        id_left_btn = ((ImageView) hasViews.findViewById(R.id.id_left_btn));
        title = ((TextView) hasViews.findViewById(R.id.title));
        id_right_btn = ((TextView) hasViews.findViewById(R.id.id_right_btn));
        tvTiXian = ((TextView) hasViews.findViewById(R.id.tvTiXian));
        tvAllCount = ((TextView) hasViews.findViewById(R.id.tvAllCount));
        // An id missing from the layout gives null, and then no listener is attached, so that
        // handler can never fire.
        if (tvTiXian!= null) {
            tvTiXian.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RMBActivity_.this.tvTiXian();
                }

            }
            );
        }
        if (id_left_btn!= null) {
            id_left_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RMBActivity_.this.id_left_btn();
                }

            }
            );
        }
        if (id_right_btn!= null) {
            id_right_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RMBActivity_.this.id_right_btn();
                }

            }
            );
        }
        afterViews();
    }

    private void injectExtras_() {
        // With no extras, or no money key, money keeps the value it already held, for example the
        // field default on first launch.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(MONEY_EXTRA)) {
                this.money = ((int) extras_.getInt(MONEY_EXTRA));
            }
        }
    }

    /**
     * Re-reads extras so money follows the replacement Intent rather than the one the activity was
     * created with.
     */
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void objectCallBack(final int type, final Object object) {
        // Posting means the parent's handling, which may touch views, runs later on the main
        // thread rather than before this method returns.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                RMBActivity_.super.objectCallBack(type, object);
            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<RMBActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RMBActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context; the fragment is kept so a result
            // is routed back to it.
            super(fragment.getActivity(), RMBActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RMBActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * For example, money(500) stores 500 under MONEY_EXTRA, and injectExtras_ then sets money
         * to 500 in the started activity.
         */
        public RMBActivity_.IntentBuilder_ money(int money) {
            return super.extra(MONEY_EXTRA, money);
        }

        /**
         * Picks the launcher in priority order: support fragment, framework fragment, Activity
         * context, then plain Context. The support path ignores lastOptions, and the framework
         * fragment passes them only on Jelly Bean or later. A plain Context has no result call, so
         * requestCode is dropped there.
         */
        public void startForResult(int requestCode) {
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
