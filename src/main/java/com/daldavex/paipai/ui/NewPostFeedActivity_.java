/*
 * Adds the AndroidAnnotations wiring that the new-post screen needs at run time. onCreate first
 * makes this activity's notifier current, so init_ can register it as a view listener and create
 * the feed repository, uploader and label adapter. setContentView then fires the notifier, which
 * calls onViewChanged to look up each view by id, attach click handlers that forward to the
 * parent's same-named methods, and finally run afterViews. Results delivered through arrayCallBack
 * and objectCallBack are re-posted to the main thread before the parent handles them.
 * IntentBuilder_ starts the screen from a context or from either kind of fragment.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.biz.FeedPostUploaderAsync;
import com.daldavex.paipai.biz.BackgroundFeedRepository;
import com.daldavex.paipai.adapter.ContextLabelAdapter;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.SdkVersionHelper;

public final class NewPostFeedActivity_
    extends NewPostFeedActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered during init_; each setContentView overload fires it, so
     * view lookups run again against the new content.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so work posted through it runs on the UI thread whichever thread
     * delivered the result.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_ because registerOnViewChangedListener attaches
        // to whichever notifier is current. The previous one is restored right after
        // super.onCreate, so the swap does not outlast this activity's setup.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the dependencies exist, so when it triggers onViewChanged and afterViews,
        // the repository, uploader and adapter are already assigned.
        setContentView(R.layout.activity_new_post_feed);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        feeBiz = BackgroundFeedRepository.create(this);
        postBiz = FeedPostUploaderAsync.create(this);
        adapter = ContextLabelAdapter.create(this);
    }

    
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding again after every content change keeps the view fields pointing at the current
        // layout rather than at views from a replaced one.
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

    public static NewPostFeedActivity_.IntentBuilder_ intent(Context context) {
        return new NewPostFeedActivity_.IntentBuilder_(context);
    }

    public static NewPostFeedActivity_.IntentBuilder_ intent(Fragment fragement) {
        return new NewPostFeedActivity_.IntentBuilder_(fragement);
    }

    public static NewPostFeedActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new NewPostFeedActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before API level 5 the platform does not dispatch onBackPressed itself, so the first
        // back key-down (repeat count 0) is routed to it. The event still goes on to
        // super.onKeyDown either way.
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
        // findViewById returns null for ids missing from the current layout; such fields stay
        // null, and the null checks below then skip attaching a listener.
        addLocationBtn = hasViews.findViewById(R.id.addLocationBtn);
        addPhotoBtn = hasViews.findViewById(R.id.addPhotoBtn);
        mVerticalLayout = ((LinearLayout) hasViews.findViewById(R.id.mVerticalLayout));
        listview = ((ListView) hasViews.findViewById(R.id.listview));
        title = ((TextView) hasViews.findViewById(R.id.title));
        locationLayout = hasViews.findViewById(R.id.locationLayout);
        searchLayout = ((RelativeLayout) hasViews.findViewById(R.id.searchLayout));
        id_right_btn = ((TextView) hasViews.findViewById(R.id.id_right_btn));
        addTopicBtn = hasViews.findViewById(R.id.addTopicBtn);
        btn_cancel = ((TextView) hasViews.findViewById(R.id.btn_cancel));
        etFeedContent = ((EditText) hasViews.findViewById(R.id.etFeedContent));
        locationText = ((TextView) hasViews.findViewById(R.id.locationText));
        id_left_btn = ((ImageView) hasViews.findViewById(R.id.id_left_btn));
        mLoadingView = ((ImageView) hasViews.findViewById(R.id.mLoadingView));
        label_edit = ((EditText) hasViews.findViewById(R.id.label_edit));
        {
            // Each block wires one clickable view to the parent method with the same name, and
            // only when the view was found.
            View view = locationLayout;
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        NewPostFeedActivity_.this.locationLayout();
                    }

                }
                );
            }
        }
        {
            View view = addPhotoBtn;
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        NewPostFeedActivity_.this.addPhotoBtn();
                    }

                }
                );
            }
        }
        {
            View view = id_right_btn;
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        NewPostFeedActivity_.this.id_right_btn();
                    }

                }
                );
            }
        }
        {
            View view = btn_cancel;
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        NewPostFeedActivity_.this.btn_cancel();
                    }

                }
                );
            }
        }
        {
            View view = id_left_btn;
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        NewPostFeedActivity_.this.id_left_btn();
                    }

                }
                );
            }
        }
        {
            View view = addTopicBtn;
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        NewPostFeedActivity_.this.addTopicBtn();
                    }

                }
                );
            }
        }
        {
            View view = addLocationBtn;
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        NewPostFeedActivity_.this.addLocationBtn();
                    }

                }
                );
            }
        }
        // Runs last, after every view field and click listener is in place, so the parent's setup
        // code can rely on them.
        afterViews();
    }

    @Override
    public void arrayCallBack(final int requestCode, final List<?> result) {
        // Results may arrive on a worker thread; posting hands them to the parent handler on the
        // main thread, so that handler runs after this method returns, not during it.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                NewPostFeedActivity_.super.arrayCallBack(requestCode, result);
            }

        }
        );
    }

    @Override
    public void objectCallBack(final int requestCode, final Object result) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                NewPostFeedActivity_.super.objectCallBack(requestCode, result);
            }

        }
        );
    }

    /**
     * Builds the launch intent for this activity; intent and lastOptions are inherited from
     * ActivityIntentBuilder.
     */
    public static class IntentBuilder_
        extends org.androidannotations.api.builder.ActivityIntentBuilder<NewPostFeedActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, NewPostFeedActivity_.class);
        }

        /**
         * fragment.getActivity() supplies the context, so the fragment must already be attached
         * when the builder is made.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), NewPostFeedActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), NewPostFeedActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // The launch goes through the most specific caller given: a support fragment first,
            // then a platform fragment, then an Activity context. That way the result comes back
            // to the same caller.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // Launch options can be passed to Fragment.startActivityForResult only from
                    // Jelly Bean on; older versions drop lastOptions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so requestCode is not
                        // used here and the activity is simply started.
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
