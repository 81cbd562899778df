/*
 * Subclass of DrawCashSubmitedActivity that wires it up. Before super.onCreate, it attaches itself
 * to a view-change notifier and copies four string extras into the parent's fields. Setting the
 * layout then calls onViewChanged, which finds the views, routes both buttons to their handlers
 * and calls afterViews, so the text views are filled from already injected values. IntentBuilder_
 * lets a caller such as DrawCashActivity's callback put the four strings into the launching intent
 * and start the screen.
 */
package com.daldavex.paipai.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DrawCashSubmitedActivity_
        extends DrawCashSubmitedActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Extra keys; each builder method below and injectExtras_ use the same constant, so a value
     * set by the caller lands in the matching field.
     */
    public static final String DRAW_CARD_HOLDER_EXTRA = "drawCardHolder";
    public static final String DRAW_CARD_NUM_EXTRA = "drawCardNum";
    public static final String DRAW_TIME_EXTRA = "drawTime";
    public static final String DRAW_CASH_EXTRA = "drawCash";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is swapped so that registerOnViewChangedListener in init_ attaches
        // this activity to onViewChangedNotifier_; the previous notifier is put back after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        // Extras are injected before super.onCreate and before any view exists, so afterViews can
        // read them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, so onViewChanged, and with it afterViews, runs right
        // after inflation.
        setContentView(R.layout.activity_drawcash_submited);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so replacing the content rebinds views and repeats afterViews.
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

    public static DrawCashSubmitedActivity_.IntentBuilder_ intent(Context context) {
        return new DrawCashSubmitedActivity_.IntentBuilder_(context);
    }

    public static DrawCashSubmitedActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new DrawCashSubmitedActivity_.IntentBuilder_(fragment);
    }

    public static DrawCashSubmitedActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new DrawCashSubmitedActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5 the back key is sent to onBackPressed by hand, which posts the completion
        // event; super still receives the key.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvDrawCash = (TextView) hasViews.findViewById(R.id.tvDrawCash);
        tvComplete = (TextView) hasViews.findViewById(R.id.tvComplete);
        title = (TextView) hasViews.findViewById(R.id.title);
        tvTime = (TextView) hasViews.findViewById(R.id.tvTime);
        id_left_btn = (ImageView) hasViews.findViewById(R.id.id_left_btn);
        tvCardNum = (TextView) hasViews.findViewById(R.id.tvCardNum);
        tvCardHolder = (TextView) hasViews.findViewById(R.id.tvCardHolder);
        // Both listeners end in the parent's onBackPressed, so every way out posts the completion
        // event.
        if (tvComplete != null) {
            tvComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DrawCashSubmitedActivity_.this.tvComplete();
                }
            });
        }
        if (id_left_btn != null) {
            id_left_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DrawCashSubmitedActivity_.this.id_left_btn();
                }
            });
        }
        // Runs last, after all seven view fields are assigned.
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Each key is checked on its own, so a missing key leaves only that field at its current
        // value, null on first creation.
        if (extras_ != null) {
            if (extras_.containsKey(DRAW_CARD_HOLDER_EXTRA)) {
                drawCardHolder = extras_.getString(DRAW_CARD_HOLDER_EXTRA);
            }
            if (extras_.containsKey(DRAW_CARD_NUM_EXTRA)) {
                drawCardNum = extras_.getString(DRAW_CARD_NUM_EXTRA);
            }
            if (extras_.containsKey(DRAW_TIME_EXTRA)) {
                drawTime = extras_.getString(DRAW_TIME_EXTRA);
            }
            if (extras_.containsKey(DRAW_CASH_EXTRA)) {
                drawCash = extras_.getString(DRAW_CASH_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent replaces the stored strings; the text views keep their old contents until
        // afterViews runs again.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Keeps the fragment it was created from so startForResult can return the result to that
     * fragment.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<DrawCashSubmitedActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DrawCashSubmitedActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), DrawCashSubmitedActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DrawCashSubmitedActivity_.class);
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

        /**
         * Each setter stores one string under its key and returns the builder, so calls chain
         * before start().
         */
        public DrawCashSubmitedActivity_.IntentBuilder_ drawCardHolder(String drawCardHolder) {
            return super.extra(DRAW_CARD_HOLDER_EXTRA, drawCardHolder);
        }

        public DrawCashSubmitedActivity_.IntentBuilder_ drawCardNum(String drawCardNum) {
            return super.extra(DRAW_CARD_NUM_EXTRA, drawCardNum);
        }

        public DrawCashSubmitedActivity_.IntentBuilder_ drawTime(String drawTime) {
            return super.extra(DRAW_TIME_EXTRA, drawTime);
        }

        public DrawCashSubmitedActivity_.IntentBuilder_ drawCash(String drawCash) {
            return super.extra(DRAW_CASH_EXTRA, drawCash);
        }
    }
}
