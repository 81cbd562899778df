/*
 * Subclass of AddFriendsActivity that does the setup its parent relies on: it assigns the adapter,
 * utilities and mineBiz, binds the views and click handlers from the layout, then calls
 * afterViews. onCreate registers this activity with its own OnViewChangedNotifier, and each
 * setContentView overload fires that notifier, which leads to onViewChanged. Results from mineBiz
 * are posted to a main-looper handler before the parent's callbacks handle them. The nested
 * IntentBuilder_ starts the activity from a Context, a platform Fragment or a support Fragment.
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

import com.daldavex.paipai.R;
import com.daldavex.paipai.biz.BackgroundUserApi;
import com.daldavex.paipai.adapter.FriendListAdapterImpl;
import com.daldavex.paipai.utils.ShareUtils_;
import com.daldavex.paipai.utils.UserUtils_;
import com.daldavex.paipai.views.PullToRefreshView;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;

public final class AddFriendsActivity_ extends AddFriendsActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whatever thread mineBiz
     * calls from.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in first so that the registration inside init_ adds this
        // activity to onViewChangedNotifier_, and the earlier notifier is then restored. init_
        // runs before setContentView, so adapter, userUtils, shareUtils and mineBiz are non-null
        // when onViewChanged calls afterViews.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, so views are bound and afterViews runs during onCreate.
        setContentView(R.layout.activity_add_friends);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        adapter = FriendListAdapterImpl.getInstance(this);
        userUtils = UserUtils_.getInstance_(this);
        shareUtils = ShareUtils_.getInstance_(this);
        mineBiz = BackgroundUserApi.getInstance(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after the content is set, so the findViewById calls in
        // onViewChanged see the new views.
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
        // On SDK versions below 5, the first press of the back key (not a repeat) calls
        // onBackPressed; in every case the key is still passed on to super.onKeyDown.
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout gives null here. Click listeners are attached only to
        // non-null buttons, but afterViews still uses all five fields.
        title = ((TextView) hasViews.findViewById(R.id.title));
        mPullRefresh = ((PullToRefreshView) hasViews.findViewById(R.id.mPullRefresh));
        mListView = ((ListView) hasViews.findViewById(R.id.mListView));
        id_left_btn = ((ImageView) hasViews.findViewById(R.id.id_left_btn));
        id_right_btn = ((TextView) hasViews.findViewById(R.id.id_right_btn));
        if (id_left_btn!= null) {
            id_left_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AddFriendsActivity_.this.id_left_btn();
                }
            });
        }
        if (id_right_btn!= null) {
            id_right_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AddFriendsActivity_.this.id_right_btn();
                }
            });
        }
        // Runs last, after all five fields and both click listeners are set.
        afterViews();
    }

    @Override
    public void objectCallBack(final int type, final Object t) {
        // Posting moves the parent's handling into a later main-thread message, so it never runs
        // inside the caller's stack, even when the caller is already on the main thread.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                AddFriendsActivity_.super.objectCallBack(type, t);
            }

        });
    }

    @Override
    public void arrayCallBack(final int type, final List<? extends Object> list) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                AddFriendsActivity_.super.arrayCallBack(type, list);
            }

        });
    }

    /**
     * At most one of the two fragment fields is set, and the constructor used decides which path
     * startForResult takes.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AddFriendsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AddFriendsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AddFriendsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // The support fragment is checked first, then the platform fragment, then the context.
            // A context that is not an Activity cannot receive a result, so it starts the activity
            // plainly and requestCode goes unused.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ == null) {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // Options are passed only on API 16 and later; older versions start
                        // without them.
                        if (Build.VERSION.SDK_INT >= 16) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= 16) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                }
            }
        }

    }

}
