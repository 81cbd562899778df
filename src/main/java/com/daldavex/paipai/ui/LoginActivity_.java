/*
 * Extends LoginActivity to supply its dependencies and views. onCreate assigns userUtils and
 * userBiz; setting the layout then notifies onViewChanged, which looks up the views, attaches the
 * click handlers and finally calls afterViews. handleMobResult and objectCallBack are reposted to
 * a main-looper Handler, so their UI work runs on the main thread whatever thread calls them.
 * IntentBuilder_ starts the screen from a context or either kind of fragment.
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
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;

import com.daldavex.paipai.R;
import com.daldavex.paipai.biz.AccountRequesterAsync;
import com.daldavex.paipai.utils.UserUtils_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_ extends LoginActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Receives this activity's view-change notifications; each setContentView override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier while init_ and the base onCreate run, so the listener
        // registered in init_ attaches to it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Setting the layout last triggers onViewChanged, so afterViews only runs after init_ has
        // assigned userUtils and userBiz.
        setContentView(R.layout.activity_login);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        userUtils = UserUtils_.getInstance_(this);
        userBiz = AccountRequesterAsync.getInstance(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so replacing the layout looks the views up again
        // and reruns afterViews.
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
        // Below SDK level 5 the platform does not route the back key to onBackPressed, so the
        // first press (repeat count 0) calls it here; the key is still passed on to the base
        // class.
        if ((SdkVersionHelper.getSdkInt() < 5)
            && (keyCode == KeyEvent.KEYCODE_BACK)
            && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views absent from the layout stay null and simply get no click handler.
        btnFbLogin = hasViews.findViewById(R.id.btnFbLogin);
        diBg = ((ImageView) hasViews.findViewById(R.id.diBg));
        btnWxLogin = hasViews.findViewById(R.id.btnWxLogin);
        btnWbLogin = hasViews.findViewById(R.id.btnWbLogin);
        if (btnWbLogin != null) {
            btnWbLogin.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivity_.this.btnWbLogin();
                }

            });
        }
        if (btnFbLogin != null) {
            btnFbLogin.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivity_.this.btnFbLogin();
                }

            });
        }
        {
            View proxyBtnView = hasViews.findViewById(R.id.proxyBtn);
            if (proxyBtnView != null) {
                proxyBtnView.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LoginActivity_.this.proxyBtn();
                    }

                });
            }
        }
        if (btnWxLogin != null) {
            btnWxLogin.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivity_.this.btnWxLogin();
                }

            });
        }
        // Called after all handlers are bound, so afterViews sees every view field assigned.
        afterViews();
    }

    @Override
    public void handleMobResult(final int tag, final Platform plat) {
        // The base method cancels the spinner and shows toasts. Posting moves that work onto the
        // main thread and runs it after the current message, even when authorize calls it directly
        // on the UI thread.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                LoginActivity_.super.handleMobResult(tag, plat);
            }

        });
    }

    @Override
    public void objectCallBack(final int type, final Object objBean) {
        // userBiz answers are reposted the same way, because they start activities and call
        // finish.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                LoginActivity_.super.objectCallBack(type, objBean);
            }

        });
    }

    /**
     * Builds the start intent for LoginActivity_. The fragment constructors take their context
     * from fragment.getActivity(), so the fragment must be attached.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LoginActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LoginActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LoginActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Order of preference: support fragment, then platform fragment, then activity, then a
            // plain context.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // Platform fragments get the launch options only from JELLY_BEAN on; older
                    // versions drop lastOptions.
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
                            // A non-activity context cannot receive a result, so requestCode is
                            // dropped and the screen is just started.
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
