/*
 * Completes ProfileActivity. onCreate injects the user API and user utils, then inflates
 * activity_profile. Its onViewChanged finds the seven views, hooks the back, save, avatar and
 * gender taps to the base methods, and calls afterViews. objectCallBack is re-posted to the main
 * looper, so the base's pending count and view updates run on the UI thread. No extras are read,
 * and IntentBuilder_ adds none.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.biz.BackgroundUserApi;
import com.daldavex.paipai.utils.UserUtils_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Injects mineBiz and userUtils into ProfileActivity, binds its views and clicks, and handles the
 * update and upload results on the main thread.
 */
public final class ProfileActivity_ extends ProfileActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Gets this activity as its listener in init_ and calls onViewChanged on each setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Main-looper handler that every objectCallBack is posted through.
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
        // While this notifier is swapped in, init_ registers on it; the earlier notifier returns
        // after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // mineBiz and userUtils are set before any base onCreate code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged, so afterViews runs with the views bound and mineBiz ready for
        // setObjectCallback.
        setContentView(R.layout.activity_profile);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mineBiz = BackgroundUserApi.getInstance(this);
        userUtils = UserUtils_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifies after super; each set binds again and calls afterViews again, which reloads the
        // stored details into the form.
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
        // The back key is turned into onBackPressed here only below API level 5.
        if ((SdkVersionHelper.getSdkInt() < 5)
            && (keyCode == KeyEvent.KEYCODE_BACK)
            && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Missing ids leave null fields, and their listeners below are skipped.
        id_left_btn = ((ImageView) hasViews.findViewById(R.id.id_left_btn));
        title = ((TextView) hasViews.findViewById(R.id.title));
        id_right_btn = ((TextView) hasViews.findViewById(R.id.id_right_btn));
        avatarIv = ((ImageView) hasViews.findViewById(R.id.avatarIv));
        etNick = ((EditText) hasViews.findViewById(R.id.etNick));
        tvGender = ((TextView) hasViews.findViewById(R.id.tvGender));
        etSignature = ((EditText) hasViews.findViewById(R.id.etSignature));
        if (id_left_btn != null) {
            id_left_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ProfileActivity_.this.id_left_btn();
                }

            });
        }
        if (id_right_btn != null) {
            id_right_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ProfileActivity_.this.id_right_btn();
                }

            });
        }
        if (avatarIv != null) {
            avatarIv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ProfileActivity_.this.avatarIv();
                }

            });
        }
        if (tvGender != null) {
            tvGender.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ProfileActivity_.this.tvGender();
                }

            });
        }
        // Called last, so afterViews sees every view and listener.
        afterViews();
    }

    @Override
    public void objectCallBack(final int type, final Object object) {
        // Answers are queued behind the current main-thread work, so a save tap finishes counting
        // pending before any answer is handled.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ProfileActivity_.super.objectCallBack(type, object);
            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * Set by the fragment constructors; startForResult checks the support fragment, then the
         * platform fragment, then the context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ProfileActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ProfileActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ProfileActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A context that is not an Activity goes through startActivity, so requestCode is
            // dropped and no result returns; options are passed only from Jelly Bean on.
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
