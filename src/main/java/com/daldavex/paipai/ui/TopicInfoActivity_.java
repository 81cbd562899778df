/*
 * Makes TopicInfoActivity usable as a started screen. onCreate injects the feed and user APIs, the
 * feed adapter, the share and user helpers and the topicId extra before the base onCreate runs. It
 * then sets the topic layout, whose notification binds the views and clicks and finally calls
 * afterViews. Object and array callbacks, which can arrive on any thread, are re-posted to the
 * main looper before the base class handles them. IntentBuilder_ starts this screen and can put
 * the topic id into the intent.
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
import com.daldavex.paipai.adapter.InjectedFeedListAdapter;
import com.daldavex.paipai.biz.BackgroundFeedRepository;
import com.daldavex.paipai.biz.BackgroundUserApi;
import com.daldavex.paipai.utils.ShareUtils_;
import com.daldavex.paipai.utils.UserUtils_;

import java.util.List;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds the injected beans, the topicId extra, views, clicks and main-thread dispatch that the
 * annotations on TopicInfoActivity ask for. Start this class so that all of this runs.
 */
public final class TopicInfoActivity_ extends TopicInfoActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Extra key shared by injectExtras_ and IntentBuilder_.topicId, so the writer and the reader
     * use the same name.
     */
    public static final String TOPIC_ID_EXTRA = "topicId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whatever thread delivered
     * them.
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
        // Makes this activity's notifier current only while init_ and the base onCreate run; the
        // earlier one is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, so the view fields are bound only from this
        // point on.
        setContentView(R.layout.activity_topic_info);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Beans are assigned before super.onCreate, so the base onCreate and afterViews can use
        // them.
        feedBiz = BackgroundFeedRepository.create(this);
        mineBiz = BackgroundUserApi.getInstance(this);
        adapter = InjectedFeedListAdapter.create(this);
        shareUtils = ShareUtils_.getInstance_(this);
        userUtils = UserUtils_.getInstance_(this);
        // Extras are read during init_, so topicId holds the caller's value before afterViews
        // runs.
        injectExtras_();
    }

    /**
     * Every content change notifies the listeners, which rebinds the views and calls afterViews
     * once more.
     */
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 the first back press (repeat count 0) is sent to onBackPressed by
        // hand; the base handler still gets the key.
        if ((SdkVersionHelper.getSdkInt() < 5)
            && (keyCode == KeyEvent.KEYCODE_BACK)
            && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups for ids not in the layout give null, and the typed fields cast that null without
        // error.
        mSwipeLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.mSwipeLayout));
        topicListView = ((ListView) hasViews.findViewById(R.id.topicListView));
        topBar = ((RelativeLayout) hasViews.findViewById(R.id.topBar));
        title = ((TextView) hasViews.findViewById(R.id.title));
        id_left_btn = ((ImageView) hasViews.findViewById(R.id.id_left_btn));
        tvBookTopic = ((TextView) hasViews.findViewById(R.id.tvBookTopic));
        viewLine = hasViews.findViewById(R.id.viewLine);
        topicBottomLayout = hasViews.findViewById(R.id.topicBottomLayout);
        btnTopicBook = hasViews.findViewById(R.id.btnTopicBook);
        btnTopicJoin = hasViews.findViewById(R.id.btnTopicJoin);
        mLoadingView = ((ImageView) hasViews.findViewById(R.id.mLoadingView));
        mEmptyView = ((ImageView) hasViews.findViewById(R.id.mEmptyView));
        mErrorView = hasViews.findViewById(R.id.mErrorView);
        // A click handler is attached only to a view that exists, so a layout without one of these
        // ids simply has no such click.
        if (btnTopicBook != null) {
            btnTopicBook.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TopicInfoActivity_.this.btnTopicBook();
                }

            });
        }
        if (btnTopicJoin != null) {
            btnTopicJoin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TopicInfoActivity_.this.btnTopicJoin();
                }

            });
        }
        if (mErrorView != null) {
            mErrorView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TopicInfoActivity_.this.mErrorView();
                }

            });
        }
        if (id_left_btn != null) {
            id_left_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TopicInfoActivity_.this.id_left_btn();
                }

            });
        }
        // afterViews runs last, after every field and click handler here is set.
        afterViews();
    }

    private void injectExtras_() {
        // The extras bundle is null when the intent carries no extras at all, and that case is
        // skipped.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // When the key is absent, topicId keeps its earlier value: at first start that is the
            // field's initial value; after setIntent it is the previous topic.
            if (extras_.containsKey(TOPIC_ID_EXTRA)) {
                topicId = extras_.getLong(TOPIC_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reading the extras again after the base call makes topicId follow the new intent.
        injectExtras_();
    }

    @Override
    public void objectCallBack(final int type, final Object object) {
        // type and object are final so the Runnable can capture them; this method returns before
        // the base handler runs.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                // Calls the TopicInfoActivity handler directly, skipping this override, so the
                // post does not loop.
                TopicInfoActivity_.super.objectCallBack(type, object);
            }

        });
    }

    @Override
    public void arrayCallBack(final int type, final List<?> list) {
        // Like objectCallBack, the list is handled later on the main thread, in posting order.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                TopicInfoActivity_.super.arrayCallBack(type, list);
            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TopicInfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as context and the fragment is kept, so
            // startForResult can send the result back to the fragment.
            super(fragment.getActivity(), TopicInfoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TopicInfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Support fragment first, then platform fragment, then context; the support path
            // leaves out lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // Options bundles can only be passed from Jelly Bean on; older systems start
                    // without them.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        // A non-activity context gets no result, so requestCode is not used and
                        // the intent just starts.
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
         * Stores the id as a long extra under TOPIC_ID_EXTRA, which injectExtras_ reads back with
         * getLong.
         */
        public IntentBuilder_ topicId(long topicId) {
            return super.extra(TOPIC_ID_EXTRA, topicId);
        }

    }

}
