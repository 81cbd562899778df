/*
 * Wires up SearchFriendsActivity at runtime. onCreate creates mineBiz and the adapter, then
 * setContentView triggers onViewChanged, which looks up every view, attaches the click handlers
 * and finally calls afterViews. objectCallBack is overridden so each mineBiz reply is handled on
 * the main thread. IntentBuilder_ builds the intent that starts this screen from a context or a
 * fragment.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.biz.BackgroundUserApi;
import com.daldavex.paipai.adapter.ContextBoundFriendAdapter;
import com.daldavex.paipai.models.UserDetailBean;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.SdkVersionHelper;

public final class SearchFriendsActivity_ extends SearchFriendsActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Tied to the main looper, so replies posted from any thread run on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // During init_ and super.onCreate, this activity's notifier is installed, so the listener
        // registration goes into onViewChangedNotifier_. The previous notifier is then put back so
        // other components are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after the notifier is restored. The override below then calls onViewChanged,
        // so afterViews runs inside onCreate once the views exist.
        setContentView(R.layout.activity_search_friends);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Assigned before setContentView because afterViews uses mineBiz and the adapter
        // immediately.
        mineBiz = BackgroundUserApi.getInstance(this);
        adapter = ContextBoundFriendAdapter.create(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies again, so calling any of them later rebinds the
        // views and reruns afterViews, which sets the adapter and listeners again.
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
        // Only below SDK 5, the first Back press (repeat count 0) is sent to onBackPressed, and
        // the key is still passed to super.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id missing from the layout. The listeners below are
        // guarded against that, but afterViews is called regardless.
        id_left_btn = (ImageView) hasViews.findViewById(R.id.id_left_btn);
        title = (TextView) hasViews.findViewById(R.id.title);
        mEmptyView = hasViews.findViewById(R.id.mEmptyView);
        mErrorView = hasViews.findViewById(R.id.mErrorView);
        mLoadingView = (ImageView) hasViews.findViewById(R.id.mLoadingView);
        mListView = (ListView) hasViews.findViewById(R.id.mListView);
        etContent = (EditText) hasViews.findViewById(R.id.etContent);
        btnSend = (TextView) hasViews.findViewById(R.id.btnSend);
        if (mErrorView != null) {
            mErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mErrorView();
                }
            });
        }
        if (btnSend != null) {
            btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnSend();
                }
            });
        }
        if (id_left_btn != null) {
            id_left_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    id_left_btn();
                }
            });
        }
        if (mListView != null) {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter's items must be UserDetailBean instances, or this cast throws
                    // ClassCastException.
                    mListView((UserDetailBean) parent.getAdapter().getItem(position));
                }
            });
        }
        // Runs last, so afterViews sees every field and listener in place.
        afterViews();
    }

    @Override
    public void objectCallBack(final int callBackType, final Object obj) {
        // The type and object are captured as finals and handled on a later main-thread loop pass,
        // so the caller's thread returns immediately.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                SearchFriendsActivity_.super.objectCallBack(callBackType, obj);
            }
        });
    }

    /**
     * startForResult picks the launcher in this order: a support fragment, then a framework
     * fragment (with options on API 16 and up), then an Activity context through ActivityCompat. A
     * plain context gets startActivity with no result.
     */
    public static class IntentBuilder_ extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SearchFriendsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, since getActivity supplies the context the intent is
            // built from.
            super(fragment.getActivity(), SearchFriendsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SearchFriendsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= 16) {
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
