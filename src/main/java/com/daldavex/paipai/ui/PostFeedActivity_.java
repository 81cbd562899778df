/*
 * Completes PostFeedActivity at run time. onCreate first injects the feed repository, image
 * adapter, log uploader, user utils and the draft extras, then inflates activity_post_feed. That
 * fires onViewChanged, which looks up the views, attaches the click and grid item listeners that
 * call the base's handler methods, and finally calls afterViews. A later setContentView repeats
 * the view binding and a later setIntent repeats the extra injection. The two result callbacks are
 * re-posted to the main looper before they reach the base code, and IntentBuilder_ writes the same
 * extra keys this class reads.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.InjectedPostImageAdapter;
import com.daldavex.paipai.biz.BackgroundFeedRepository;
import com.daldavex.paipai.biz.ErrorLogUploader;
import com.daldavex.paipai.models.FeedDraftBoxBean;
import com.daldavex.paipai.utils.UserUtils_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds view binding, the injected beans, the draft extras, click and item wiring and main-thread
 * dispatch to PostFeedActivity.
 */
public final class PostFeedActivity_ extends PostFeedActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Keys read by injectExtras_; the builder methods below put the same strings as literals, so a
     * change here must be made there too.
     */
    public final static String FEED_DRAFT_BOX_EXTRA = "feedDraftBox";
    public final static String FEED_DRAFT_LIST_EXTRA = "feedDraftList";
    public final static String FEED_POSITION_EXTRA = "feedPosition";
    /**
     * Gets this activity as its listener during onCreate and calls onViewChanged each time a
     * content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so a posted callback runs on the UI thread whatever thread it was
     * called from.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    /**
     * Each factory returns a builder aimed at this subclass rather than PostFeedActivity, so the
     * injection here runs on launch.
     */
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
        // While this notifier is current, the register call in init_ lands on
        // onViewChangedNotifier_; the previous one is put back right after super.onCreate so other
        // screens are untouched.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so fields and extras are set before any base onCreate code
        // reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Setting the layout fires onViewChanged, so afterViews runs at the end of onCreate with
        // every view already found.
        setContentView(R.layout.activity_post_feed);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        feedBiz = BackgroundFeedRepository.create(this);
        adapter = InjectedPostImageAdapter.create(this);
        appBiz = new ErrorLogUploader();
        userUtils = UserUtils_.getInstance_(this);
        // Extras are read last; if the launching intent has none, the draft fields keep whatever
        // value they had.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The notify follows super so findViewById can see the new layout; a second setContentView
        // binds again and calls afterViews again.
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
        // Only below API level 5 is the back key turned into onBackPressed here; on any later
        // level the condition is false and super alone handles it.
        if ((SdkVersionHelper.getSdkInt() < 5)
            && (keyCode == KeyEvent.KEYCODE_BACK)
            && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout leaves its field null, and the null checks below then
        // skip its listener.
        title = ((TextView) hasViews.findViewById(R.id.title));
        id_right_btn = ((TextView) hasViews.findViewById(R.id.id_right_btn));
        id_left_btn = ((ImageView) hasViews.findViewById(R.id.id_left_btn));
        imageGridView = ((GridView) hasViews.findViewById(R.id.imageGridView));
        contentEt = ((EditText) hasViews.findViewById(R.id.contentEt));
        addTopicLayout = ((LinearLayout) hasViews.findViewById(R.id.addTopicLayout));
        tagMeishi = ((TextView) hasViews.findViewById(R.id.tagMeishi));
        tagRenwen = ((TextView) hasViews.findViewById(R.id.tagRenwen));
        tagZiran = ((TextView) hasViews.findViewById(R.id.tagZiran));
        tagWanle = ((TextView) hasViews.findViewById(R.id.tagWanle));
        tagGouwu = ((TextView) hasViews.findViewById(R.id.tagGouwu));
        // Kept as a plain View, so any view type with this id works.
        layoutTopicsContainer = hasViews.findViewById(R.id.layoutTopicsContainer);
        if (id_left_btn!= null) {
            id_left_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PostFeedActivity_.this.id_left_btn();
                }

            });
        }
        if (id_right_btn!= null) {
            id_right_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PostFeedActivity_.this.id_right_btn();
                }

            });
        }
        if (tagMeishi!= null) {
            tagMeishi.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PostFeedActivity_.this.tagMeishi();
                }

            });
        }
        if (tagRenwen!= null) {
            tagRenwen.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PostFeedActivity_.this.tagRenwen();
                }

            });
        }
        if (tagZiran!= null) {
            tagZiran.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PostFeedActivity_.this.tagZiran();
                }

            });
        }
        if (tagWanle!= null) {
            tagWanle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PostFeedActivity_.this.tagWanle();
                }

            });
        }
        if (tagGouwu!= null) {
            tagGouwu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PostFeedActivity_.this.tagGouwu();
                }

            });
        }
        if (addTopicLayout!= null) {
            addTopicLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PostFeedActivity_.this.addTopicLayout();
                }

            });
        }
        if (layoutTopicsContainer!= null) {
            layoutTopicsContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PostFeedActivity_.this.layoutTopicsContainer();
                }

            });
        }
        if (imageGridView!= null) {
            imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only the position reaches the base method; parent, view and row id are
                    // dropped.
                    PostFeedActivity_.this.imageGridView(position);
                }

            });
        }
        // Called last so afterViews sees every field and listener in place.
        afterViews();
    }

    private void injectExtras_() {
        // getExtras returns null when the intent carries no extras; otherwise each key only
        // overwrites its field when it is present.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(FEED_DRAFT_BOX_EXTRA)) {
                // The cast throws ClassCastException if the extra holds another Serializable type.
                feedDraftBox = (FeedDraftBoxBean) extras_.getSerializable(FEED_DRAFT_BOX_EXTRA);
            }
            if (extras_.containsKey(FEED_DRAFT_LIST_EXTRA)) {
                // Unchecked cast: the list's element type is not checked until an element is used.
                feedDraftList = (ArrayList<FeedDraftBoxBean>) extras_.getSerializable(FEED_DRAFT_LIST_EXTRA);
            }
            if (extras_.containsKey(FEED_POSITION_EXTRA)) {
                feedPosition = extras_.getInt(FEED_POSITION_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras from the new intent; a key absent from it leaves the old value in place.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void objectCallBack(final int what, final Object object) {
        // The arguments are final so the runnable can carry them; the base method runs later on
        // the main thread, after this call has returned.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                PostFeedActivity_.super.objectCallBack(what, object);
            }

        });
    }

    @Override
    public void result(final List<FeedDraftBoxBean> list) {
        // Same hand-off as objectCallBack, here for the draft list.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                PostFeedActivity_.super.result(list);
            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * At most one of these is set, by the constructor used; startForResult checks the support
         * fragment first, then the platform fragment, then the context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PostFeedActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // getActivity returns null for a fragment that is not attached, so build from an
            // attached fragment.
            super(fragment.getActivity(), PostFeedActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PostFeedActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Trace: built from an Activity with no fragment, the call goes through
            // ActivityCompat; built from an application context, startActivity is used and
            // requestCode is dropped, so no result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // The options overload exists from Jelly Bean on; below it lastOptions is
                    // dropped.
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

        /**
         * This literal must equal FEED_DRAFT_BOX_EXTRA for injectExtras_ to find the value.
         */
        public IntentBuilder_ feedDraftBox(FeedDraftBoxBean feedDraftBox) {
            return super.extra("feedDraftBox", feedDraftBox);
        }

        public IntentBuilder_ feedDraftList(ArrayList<FeedDraftBoxBean> feedDraftList) {
            return super.extra("feedDraftList", feedDraftList);
        }

        public IntentBuilder_ feedPosition(int feedPosition) {
            return super.extra("feedPosition", feedPosition);
        }

    }

}
