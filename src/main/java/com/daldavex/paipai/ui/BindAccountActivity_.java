/*
 * Subclass of BindAccountActivity that supplies its UserApi, binds its views and click handlers,
 * and moves its callbacks onto the main thread. onCreate registers this instance as the view
 * listener and assigns mineBiz before the superclass runs, then sets the layout; the notifier then
 * calls onViewChanged, which finds the views, attaches a listener to each clickable one and calls
 * afterViews. handleMobResult and objectCallBack post the parent logic to a main-looper Handler
 * instead of running it inline. IntentBuilder_ starts the screen from a context or from either
 * kind of fragment.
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
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.daldavex.paipai.R;
import com.daldavex.paipai.biz.BackgroundUserApi;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BindAccountActivity_
    extends BindAccountActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; every setContentView overload notifies it so that the views are
     * looked up again.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Because the Handler is bound to the main looper, runnables posted here run on the UI thread
     * whatever thread posts them.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier while init_ runs makes the registration land on
        // onViewChangedNotifier_; the previous notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout is what triggers onViewChanged and so afterViews, after init_ has
        // already run.
        setContentView(R.layout.activity_bind_account);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // mineBiz has to be assigned before the layout is set, because afterViews calls
        // mineBiz.setFriendsCallback and loadData straight away.
        mineBiz = BackgroundUserApi.getInstance((Context) this);
    }

    @Override
    public void setContentView(int layoutResID) {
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
        // Before API 5 the platform does not route the back key to onBackPressed() itself.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getRepeatCount() == 0) {
                    onBackPressed();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout lacks that id, and the listener for that view is
        // then skipped.
        title = ((TextView) hasViews.findViewById(R.id.title));
        bindFacebookTv = ((TextView) hasViews.findViewById(R.id.bindFacebookTv));
        bindWbTv = ((TextView) hasViews.findViewById(R.id.bindWbTv));
        id_left_btn = ((ImageView) hasViews.findViewById(R.id.id_left_btn));
        mErrorView = hasViews.findViewById(R.id.mErrorView);
        bindWxTv = ((TextView) hasViews.findViewById(R.id.bindWxTv));
        mScrollView = ((ScrollView) hasViews.findViewById(R.id.mScrollView));
        mLoadingView = ((ImageView) hasViews.findViewById(R.id.mLoadingView));
        // Each clickable view forwards to the parent method of the same name.
        if (id_left_btn!= null) {
            id_left_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BindAccountActivity_.this.id_left_btn();
                }

            }
            );
        }
        if (bindWxTv!= null) {
            bindWxTv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BindAccountActivity_.this.bindWxTv();
                }

            }
            );
        }
        if (mErrorView!= null) {
            mErrorView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BindAccountActivity_.this.mErrorView();
                }

            }
            );
        }
        if (bindFacebookTv!= null) {
            bindFacebookTv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BindAccountActivity_.this.bindFacebookTv();
                }

            }
            );
        }
        if (bindWbTv!= null) {
            bindWbTv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BindAccountActivity_.this.bindWbTv();
                }

            }
            );
        }
        // afterViews uses title, id_left_btn and mLoadingView without null checks, so those ids
        // have to exist in the layout.
        afterViews();
    }

    @Override
    public void handleMobResult(final int msgWhat, final Platform plat) {
        // The parent logic is always deferred to a later message on the main thread, even when
        // this is called there. The ShareSDK callbacks onComplete, onError and onCancel all reach
        // the parent through this override, so their dialog and toast work runs on the UI thread.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                BindAccountActivity_.super.handleMobResult(msgWhat, plat);
            }

        }
        );
    }

    @Override
    public void objectCallBack(final int type, final Object obj) {
        // Results from mineBiz are posted the same way, so the parent updates its views on the UI
        // thread, in the order the results arrive.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                BindAccountActivity_.super.objectCallBack(type, obj);
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * At most one of these is set, by the matching constructor.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, BindAccountActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BindAccountActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BindAccountActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // The order is the same as in the other screens: support fragment, platform fragment,
            // Activity context, then a plain context, which only starts the activity and drops the
            // request code. Before Jelly Bean the options bundle is left out.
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
