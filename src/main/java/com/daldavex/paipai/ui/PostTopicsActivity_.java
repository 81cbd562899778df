/*
 * Completes PostTopicsActivity. onCreate injects the topic adapter, the feed repository and the
 * chosen-topics extra, then inflates activity_post_topics. Its onViewChanged looks up the thirteen
 * views and hooks four click targets, the list item click and a text watcher on the input to the
 * base's handler methods, then calls afterViews. arrayCallBack is re-posted to the main looper
 * before the base code runs, and IntentBuilder_ carries the chosen topics in.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.ContextTopicChoseAdapter;
import com.daldavex.paipai.biz.BackgroundFeedRepository;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds view binding, the injected adapter and biz, the chosen-topics extra, click, item and text
 * wiring and main-thread dispatch to PostTopicsActivity.
 */
public final class PostTopicsActivity_ extends PostTopicsActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Read by injectExtras_; the builder writes the same string as a literal, so both must change
     * together.
     */
    public final static String CHOSE_TOPICS_EXTRA = "choseTopics";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Main-looper handler that every arrayCallBack is posted through.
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
        // Swaps in this notifier so the register call in init_ lands on it; the previous one is
        // restored after super.onCreate.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Adapter, repository and extras are set before any base onCreate code can read them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Fires onViewChanged, so afterViews runs with the views bound.
        setContentView(R.layout.activity_post_topics);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        adapter = ContextTopicChoseAdapter.create(this);
        feedBiz = BackgroundFeedRepository.create(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifies after super so lookups see the new layout; each set binds again and calls
        // afterViews again.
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
        // The back key is turned into onBackPressed here only below API level 5; later levels
        // leave it to super.
        if ((SdkVersionHelper.getSdkInt() < 5)
            && (keyCode == KeyEvent.KEYCODE_BACK)
            && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves a null field, and the guards below skip its
        // listener.
        mEmptyView = ((ImageView) hasViews.findViewById(R.id.mEmptyView));
        btnAddTopic = ((Button) hasViews.findViewById(R.id.btnAddTopic));
        etContent = ((EditText) hasViews.findViewById(R.id.etContent));
        title = ((TextView) hasViews.findViewById(R.id.title));
        mListView = ((ListView) hasViews.findViewById(R.id.mListView));
        mLoadingView = ((ImageView) hasViews.findViewById(R.id.mLoadingView));
        // mErrorView and horizonScrollView are plain View fields, so they take any view type.
        mErrorView = hasViews.findViewById(R.id.mErrorView);
        id_left_btn = ((ImageView) hasViews.findViewById(R.id.id_left_btn));
        id_right_btn = ((TextView) hasViews.findViewById(R.id.id_right_btn));
        mRefreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.mRefreshLayout));
        horizonScrollView = hasViews.findViewById(R.id.horizonScrollView);
        topicContainer = ((LinearLayout) hasViews.findViewById(R.id.topicContainer));
        tvRmdTopic = ((TextView) hasViews.findViewById(R.id.tvRmdTopic));
        if (btnAddTopic!= null) {
            btnAddTopic.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PostTopicsActivity_.this.btnAddTopic();
                }

            });
        }
        if (id_left_btn!= null) {
            id_left_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PostTopicsActivity_.this.id_left_btn();
                }

            });
        }
        if (id_right_btn!= null) {
            id_right_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PostTopicsActivity_.this.id_right_btn();
                }

            });
        }
        if (mErrorView!= null) {
            mErrorView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PostTopicsActivity_.this.mErrorView();
                }

            });
        }
        if (mListView!= null) {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only the row position reaches the base method.
                    PostTopicsActivity_.this.mListView(position);
                }

            });
        }
        {
            // Looks up etContent again as a TextView instead of using the field; if the view is
            // missing, no watcher is added.
            final TextView view = ((TextView) hasViews.findViewById(R.id.etContent));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Only onTextChanged is forwarded, with all four arguments; the other two
                        // callbacks do nothing.
                        PostTopicsActivity_.this.etContent(s, start, before, count);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                });
            }
        }
        // Called last, so every field and listener is in place.
        afterViews();
    }

    private void injectExtras_() {
        // No extras leaves choseTopics as it was; a present key holding null sets it to null.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(CHOSE_TOPICS_EXTRA)) {
                choseTopics = extras_.getStringArrayList(CHOSE_TOPICS_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // The new intent's extras overwrite choseTopics only when the key is in it.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void arrayCallBack(final int flag, final List<?> dataList) {
        // The base arrayCallBack runs later on the main thread, whatever thread called this.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                PostTopicsActivity_.super.arrayCallBack(flag, dataList);
            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * Set by the fragment constructors; the one set picks the startForResult path.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PostTopicsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PostTopicsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PostTopicsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Support fragment first, with no options; then the platform fragment, with options
            // from Jelly Bean; then an Activity context via ActivityCompat; otherwise a plain
            // startActivity, which drops requestCode.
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

        public IntentBuilder_ choseTopics(ArrayList<String> choseTopics) {
            // This literal must match CHOSE_TOPICS_EXTRA for injectExtras_ to find the list.
            return super.extra("choseTopics", choseTopics);
        }

    }

}
