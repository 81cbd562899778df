/*
 * Subclass that wires WeiboFriendsActivity at runtime. It injects UserApi and UserUtils before the
 * parent's onCreate, binds the views once the content view is set, hooks up the back button and
 * then calls afterViews. Three parent methods that change the UI are overridden to post the
 * parent's code onto a main-looper Handler, so SDK and API callbacks may arrive on any thread. The
 * nested IntentBuilder_ starts this screen from a Context, a platform Fragment or a support
 * Fragment.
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
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.daldavex.paipai.R;
import com.daldavex.paipai.biz.BackgroundUserApi;
import com.daldavex.paipai.models.WeiboBean;
import com.daldavex.paipai.utils.UserUtils_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeiboFriendsActivity_
    extends WeiboFriendsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered during init_ and notifies them each time a content view is
     * set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so every posted Runnable runs on the UI thread, whatever thread
     * calls the overriding methods.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in so that init_'s registration lands on this instance's
        // notifier. The previous notifier is restored right after super.onCreate so other screens
        // keep their own. setContentView comes last, so view binding happens while the notifier
        // already holds this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_weibo_friends);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this activity for view-change callbacks and fills mineBiz and userUtils from
        // their getInstance factories.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mineBiz = BackgroundUserApi.getInstance(this);
        userUtils = UserUtils_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView variant calls the parent first, then notifies listeners so
        // onViewChanged sees the new views.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new IntentBuilder_(fragmentSupport);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK levels below 5, a first, non-repeated Back press is routed to onBackPressed; the
        // event still goes to the parent afterwards.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each of the six fields is looked up by id. afterViews and the loading steps use these
        // views without null checks, so the layout must contain them.
        mEmptyView = hasViews.findViewById(R.id.mEmptyView);
        title = ((TextView) hasViews.findViewById(R.id.title));
        mLoadingView = ((ImageView) hasViews.findViewById(R.id.mLoadingView));
        id_left_btn = ((ImageView) hasViews.findViewById(R.id.id_left_btn));
        mErrorView = hasViews.findViewById(R.id.mErrorView);
        mListView = ((ListView) hasViews.findViewById(R.id.mListView));
        if (id_left_btn!= null) {
            id_left_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WeiboFriendsActivity_.this.id_left_btn();
                }

            }

            );
        }
        // Runs only after every field above is assigned, because afterViews reads the views and
        // starts the friend request.
        afterViews();
    }

    @Override
    public void arrayCallBack(final int type, final List<?> data) {
        // Posting moves the parent's code to the UI thread; this call returns before that code
        // runs.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                WeiboFriendsActivity_.super.arrayCallBack(type, data);
            }

        }

        );
    }

    @Override
    public void updateListView(final ArrayList<WeiboBean> listData) {
        // updateUI may run on the thread that delivered the ShareSDK result, so the list and
        // adapter changes are posted to the main thread.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                WeiboFriendsActivity_.super.updateListView(listData);
            }

        }

        );
    }

    @Override
    public void handleMobResult(final int what, final Platform plat) {
        // Moves every authorization and friend-list outcome, including progressBar.cancel and the
        // toasts, onto the main thread. The parent's call to getPlatFormInfo then runs there as
        // well.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                WeiboFriendsActivity_.super.handleMobResult(what, plat);
            }

        }

        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on the constructor; startForResult uses it to
         * decide which component starts the Activity and receives the result.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WeiboFriendsActivity_.class);
        }

        /**
         * Uses the fragment's activity as the Intent context and keeps the fragment so results
         * return to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), WeiboFriendsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WeiboFriendsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, passing lastOptions
            // only on Jelly Bean and later. With no fragment, an Activity context starts the
            // screen via ActivityCompat, and any other context falls back to startActivity, which
            // cannot deliver a result.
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
