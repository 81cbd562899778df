/*
 * Runs the play list screen on top of PlayActivesActivity: it reads the titleName extra from the
 * launching intent, binds the title view, then calls afterViews to show it. onCreate registers
 * this activity with its own OnViewChangedNotifier and reads extras before setting the layout. So
 * when a setContentView overload fires onViewChanged, the title text is already in place. The
 * nested IntentBuilder_ starts the screen from a context or either kind of fragment and puts the
 * title in through titleName.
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
import android.widget.TextView;

import com.daldavex.paipai.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlayActivesActivity_
    extends PlayActivesActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Intent extra key for the title. The builder's titleName method writes the same literal key,
     * so the two must change together.
     */
    public final static String TITLE_NAME_EXTRA = "titleName";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PlayActivesActivity_() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one while init_ registers the listener, then
        // restores the previous one after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_play_actives);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Extras are read here, before super.onCreate and setContentView, so titleName is already
        // set when afterViews first runs.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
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

    public static PlayActivesActivity_ .IntentBuilder_ intent(Context context) {
        return new PlayActivesActivity_ .IntentBuilder_(context);
    }

    public static PlayActivesActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new PlayActivesActivity_ .IntentBuilder_(fragment);
    }

    public static PlayActivesActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PlayActivesActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 a first, non-repeated back press is sent to onBackPressed by hand; the
        // key is still passed on to super.
        if (SdkVersionHelper.getSdkInt() < 5) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only the title is bound, and afterViews then writes titleName into it.
        title = ((TextView) hasViews.findViewById(R.id.title));
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // getExtras gives null when the intent has no extras. The field is overwritten only when
        // the key is present; otherwise it keeps its current value.
        if (extras_!= null) {
            if (extras_.containsKey(TITLE_NAME_EXTRA)) {
                titleName = extras_.getString(TITLE_NAME_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement intent is read again, so titleName follows the newest intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PlayActivesActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, PlayActivesActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PlayActivesActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PlayActivesActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launch order is support fragment, then platform fragment, then an Activity context. A
         * plain context gets no request code, because only these callers can receive a result.
         */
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
         * Example: intent(ctx).titleName("Food").start() puts "Food" under "titleName", and
         * injectExtras_ then copies it into the field.
         */
        public PlayActivesActivity_ .IntentBuilder_ titleName(String titleName) {
            return super.extra("titleName", titleName);
        }

    }

}
