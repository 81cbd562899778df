/*
 * Completes NewFriendsActivity by supplying mineBiz and the adapter, inflating
 * activity_tp_friends, binding its views and listeners, and then calling afterViews. onCreate
 * makes this activity's notifier current while init_ registers the activity as its listener. Each
 * setContentView overload fires that notifier, so onViewChanged runs after inflation.
 * objectCallBack and friendsResult are reposted to the main looper before the parent handles them,
 * and IntentBuilder_ starts this class from a context or a fragment.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.InjectedUserListAdapter;
import com.daldavex.paipai.biz.BackgroundUserApi;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.views.PullToRefreshView;

import java.util.List;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewFriendsActivity_ extends NewFriendsActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so mineBiz callbacks posted through it reach the parent on the UI
     * thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static notifier before init_ makes registerOnViewChangedListener bind to
        // this instance's notifier. Restoring it after super.onCreate leaves the previous one
        // current again.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation happens after the injected fields are set, so afterViews, reached through
        // onViewChanged, can hand this activity to mineBiz and the adapter.
        setContentView(R.layout.activity_tp_friends);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // The concrete biz and adapter types are chosen here; the parent only sees them as UserApi
        // and UserListAdapter.
        mineBiz = BackgroundUserApi.getInstance(this);
        adapter = InjectedUserListAdapter.create(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifies after the parent sets the content so lookups see the new views. Calling any
        // overload again rebinds the fields and reruns afterViews, which reloads the friends list.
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

    /**
     * The fragment variants take their context from the fragment's activity.
     */
    public static NewFriendsActivity_.IntentBuilder_ intent(Context context) {
        return new NewFriendsActivity_.IntentBuilder_(context);
    }

    public static NewFriendsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new NewFriendsActivity_.IntentBuilder_(fragment);
    }

    public static NewFriendsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new NewFriendsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 the back key is routed to onBackPressed here
        if ((SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        // The key event still goes to the parent after the early back handling, and its result is
        // returned.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view id absent from the layout leaves its field null, and listener attachment below is
        // skipped for that view.
        id_left_btn = ((ImageView) hasViews.findViewById(R.id.id_left_btn));
        mEmptyView = hasViews.findViewById(R.id.mEmptyView);
        mLoadingView = ((ImageView) hasViews.findViewById(R.id.mLoadingView));
        mErrorView = hasViews.findViewById(R.id.mErrorView);
        mListView = ((ListView) hasViews.findViewById(R.id.mListView));
        title = ((TextView) hasViews.findViewById(R.id.title));
        mPullRefresh = ((PullToRefreshView) hasViews.findViewById(R.id.mPullRefresh));
        if (mErrorView != null) {
            mErrorView.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NewFriendsActivity_.this.mErrorView();
                }
            });
        }
        if (id_left_btn != null) {
            id_left_btn.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NewFriendsActivity_.this.id_left_btn();
                }
            });
        }
        // The clicked row is read from the adapter the ListView reports and cast to
        // UserDetailBean, so the list's items must be of that type.
        if (mListView != null) {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NewFriendsActivity_.this.mListView(((UserDetailBean) parent.getAdapter().getItem(position)));
                }
            });
        }
        // Called only after all fields and listeners are in place.
        afterViews();
    }

    @Override
    public void objectCallBack(final int what, final Object bean) {
        // Defers the parent's handling to the UI thread. The call returns at once, and what and
        // bean are captured for the runnable.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                NewFriendsActivity_.super.objectCallBack(what, bean);
            }
        });
    }

    @Override
    public void friendsResult(final List<UserDetailBean> users) {
        // The parent changes view visibility and the adapter in friendsResult, so the call is
        // reposted here to run on the main thread.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                NewFriendsActivity_.super.friendsResult(users);
            }
        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<NewFriendsActivity_.IntentBuilder_> {

        /**
         * Set by the matching fragment constructor; both stay null when built from a Context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context mContext) {
            super(mContext, NewFriendsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), NewFriendsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), NewFriendsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Picks how to launch: a support fragment without options, a platform fragment with
            // lastOptions from API 16, an Activity context through ActivityCompat with a result,
            // or a plain startActivity that does not use requestCode.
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
