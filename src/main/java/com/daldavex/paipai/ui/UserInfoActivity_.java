/*
 * Makes UserInfoActivity usable as a started screen. onCreate injects the user and feed APIs, the
 * chat storage helper, the feed adapter, the share and user helpers and the userId extra before
 * the base onCreate runs. It then sets the user layout, whose notification binds the views and
 * five click handlers and then calls afterViews. Array and object callbacks are re-posted to the
 * main looper before the base class handles them. IntentBuilder_ starts this screen and can put
 * the user id into the intent.
 */
package com.daldavex.paipai.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.InjectedFeedAdapter2;
import com.daldavex.paipai.biz.BackgroundFeedRepository;
import com.daldavex.paipai.biz.BackgroundUserApi;
import com.daldavex.paipai.receiver.ChatDaoUtilsSingleton;
import com.daldavex.paipai.utils.ShareUtils_;
import com.daldavex.paipai.utils.UserUtils_;

import java.util.List;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds the injected beans, the userId extra, views, clicks and main-thread dispatch that the
 * annotations on UserInfoActivity ask for. Start this class so that all of this runs.
 */
public final class UserInfoActivity_ extends UserInfoActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Key used both by IntentBuilder_.userId when writing and by injectExtras_ when reading.
     */
    public static final String USER_ID_EXTRA = "userId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Tied to the main looper, so posted callbacks run on the UI thread.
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
        // This activity's notifier is current only around init_ and super.onCreate, so other
        // screens do not register on it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout binds the views and calls afterViews; nothing before this line can
        // rely on view fields.
        setContentView(R.layout.activity_user_info);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mineBiz = BackgroundUserApi.getInstance(this);
        // chatDaoUtils, like the other beans, is assigned before super.onCreate and afterViews
        // run.
        chatDaoUtils = ChatDaoUtilsSingleton.getInstance(this);
        feedBiz = BackgroundFeedRepository.create(this);
        adapter = InjectedFeedAdapter2.create(this);
        shareUtils = ShareUtils_.getInstance_(this);
        userUtils = UserUtils_.getInstance_(this);
        // userId is filled from the intent during init_, so it is set before afterViews runs.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notification follows each content change, so the fields are bound again and afterViews
        // runs again.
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
        // onBackPressed does not exist before API level 5, so a first back press there is routed
        // to it by hand; the base handler still sees the key.
        if ((SdkVersionHelper.getSdkInt() < 5)
            && (keyCode == KeyEvent.KEYCODE_BACK)
            && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null, and the typed casts accept null.
        mSwipeLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.mSwipeLayout));
        mErrorView = hasViews.findViewById(R.id.mErrorView);
        mLoadingView = ((ImageView) hasViews.findViewById(R.id.mLoadingView));
        mListView = ((ListView) hasViews.findViewById(R.id.mListView));
        id_left_btn = ((ImageView) hasViews.findViewById(R.id.id_left_btn));
        id_right_btn = ((ImageView) hasViews.findViewById(R.id.id_right_btn));
        topBar = ((RelativeLayout) hasViews.findViewById(R.id.topBar));
        title = ((TextView) hasViews.findViewById(R.id.title));
        viewLine = hasViews.findViewById(R.id.viewLine);
        btnAttention = ((TextView) hasViews.findViewById(R.id.btnAttention));
        btnChat = ((TextView) hasViews.findViewById(R.id.btnChat));
        bottomLayout = hasViews.findViewById(R.id.bottomLayout);
        // Each click handler is attached only if its view was found; a missing view means no
        // handler and no error.
        if (mErrorView != null) {
            mErrorView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    UserInfoActivity_.this.mErrorView();
                }

            });
        }
        if (id_left_btn != null) {
            id_left_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    UserInfoActivity_.this.id_left_btn();
                }

            });
        }
        if (id_right_btn != null) {
            id_right_btn.setOnClickListener(new View.OnClickListener() {

                // The right button's click goes to id_right_btn, as the left one's goes to
                // id_left_btn.
                @Override
                public void onClick(View view) {
                    UserInfoActivity_.this.id_right_btn();
                }

            });
        }
        if (btnAttention != null) {
            btnAttention.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    UserInfoActivity_.this.btnAttention();
                }

            });
        }
        if (btnChat != null) {
            btnChat.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    UserInfoActivity_.this.btnChat();
                }

            });
        }
        // afterViews is called only after every field and listener above is set.
        afterViews();
    }

    private void injectExtras_() {
        // getExtras() is null when the intent has no extras, and that case leaves userId
        // unchanged.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(USER_ID_EXTRA)) {
                // With no userId key, userId keeps its earlier value: the field's initial value on
                // first start, the previous user after setIntent.
                userId = extras_.getLong(USER_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading after the base call keeps userId in step with the new intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void arrayCallBack(final int type, final List<?> list) {
        // The list is handled later on the main thread; this call returns at once.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                // Goes straight to the UserInfoActivity handler, so the post is not repeated.
                UserInfoActivity_.super.arrayCallBack(type, list);
            }

        });
    }

    @Override
    public void objectCallBack(final int type, final Object object) {
        // Object results are deferred to the main thread in the same way, in posting order with
        // array results.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                UserInfoActivity_.super.objectCallBack(type, object);
            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UserInfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached so getActivity() gives a context; the fragment is kept
            // so the result returns to it.
            super(fragment.getActivity(), UserInfoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UserInfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Support fragment, then platform fragment, then context; lastOptions is dropped on
            // the support path.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // Options bundles need Jelly Bean or later; older systems start without them.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        // Starting from an activity context lets the result come back to that
                        // activity through ActivityCompat.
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

        public IntentBuilder_ userId(long userId) {
            // The id goes in as a long extra, matching the getLong read in injectExtras_.
            return super.extra(USER_ID_EXTRA, userId);
        }

    }

}
