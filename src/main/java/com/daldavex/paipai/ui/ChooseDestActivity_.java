/*
 * Extends the destination screen to bind its title and back button, wire up the back click and
 * offer an intent builder for launching it. onCreate installs its own view-change notifier while
 * it registers this activity, restores the previous notifier and then sets the layout. Through the
 * setContentView override, setting the layout calls onViewChanged, which binds the views and calls
 * afterViews.
 */
package com.daldavex.paipai.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChooseDestActivity_
        extends ChooseDestActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance; onViewChanged is reached only through it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this notifier around init_ and super.onCreate makes the registration in init_
        // attach to it. The previous notifier is restored before the layout is set.
        OnViewChangedNotifier onViewChangedNotifier_previous = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_previous);
        // This call goes through the override below, so view binding and afterViews run here.
        setContentView(R.layout.activity_choose_dest);

    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    /**
     * Every setContentView variant notifies listeners after the content is set, which binds title
     * and id_left_btn again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static ChooseDestActivity_.IntentBuilder_ intent(Context context) {
        return new ChooseDestActivity_.IntentBuilder_(context);
    }

    public static ChooseDestActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ChooseDestActivity_.IntentBuilder_(supportFragment);
    }

    public static ChooseDestActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ChooseDestActivity_.IntentBuilder_(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK level 5, the first back key press is sent to onBackPressed here. The key event
        // is then still passed to the base class.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Looks up both views and attaches the back click only if the button exists, then calls
     * afterViews.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.findViewById(R.id.title));
        id_left_btn = ((ImageView) hasViews.findViewById(R.id.id_left_btn));
        if (id_left_btn != null) {
            id_left_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChooseDestActivity_.this.id_left_btn();
                }
            });
        }
        afterViews();
    }

    /**
     * The constructor that is used sets at most one fragment field; the Context constructor sets
     * neither.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ChooseDestActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ChooseDestActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ChooseDestActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ChooseDestActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the launcher in order: the support fragment, then the platform fragment (with
         * options on Jelly Bean and later), then an Activity context through ActivityCompat. Any
         * other context gets a plain startActivity, where requestCode is not used.
         */
        @Override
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
