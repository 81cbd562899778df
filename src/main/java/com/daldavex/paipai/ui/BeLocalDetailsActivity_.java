/*
 * Subclass of BeLocalDetailsActivity that binds its views, click handlers and intent extras, and
 * offers a builder for launching it. onCreate injects the regionID and userID extras, then sets
 * the layout; every setContentView variant fires the notifier, which calls onViewChanged to look
 * up the views, attach click listeners and finally call afterViews. IntentBuilder_ writes the same
 * two extra keys that injectExtras_ reads, so intent(ctx).regionID(3).userID(42L) opens the screen
 * with regionID 3 and userID 42.
 */
package com.daldavex.paipai.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BeLocalDetailsActivity_
    extends BeLocalDetailsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by the builder methods and injectExtras_; renaming only one side would
     * leave the field at its previous value.
     */
    public final static String REGION_ID_EXTRA = "regionID";
    public final static String USER_ID_EXTRA = "userID";
    /**
     * This instance owns the notifier, and every setContentView overload calls it, so view lookup
     * reruns whenever the content view is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this instance's own while init_ registers the
        // listener, so the registration lands on onViewChangedNotifier_; the previous notifier is
        // restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so regionID and userID already hold the extras when
        // the superclass onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so the onViewChanged it triggers binds views only after the
        // extras are injected and the superclass is created.
        setContentView(R.layout.activity_be_local_details);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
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

    /**
     * The fragment overloads keep the fragment so that startForResult can deliver the result to it
     * instead of to the host activity.
     */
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
        // A lookup returns null when the layout lacks that id, and the null checks below then skip
        // that listener instead of failing.
        id_left_btn = ((ImageView) hasViews.findViewById(R.id.id_left_btn));
        mErrorView = hasViews.findViewById(R.id.mErrorView);
        mWebView = ((WebView) hasViews.findViewById(R.id.mWebView));
        mLoadingView = ((ImageView) hasViews.findViewById(R.id.mLoadingView));
        title = ((TextView) hasViews.findViewById(R.id.title));
        if (mErrorView!= null) {
            mErrorView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BeLocalDetailsActivity_.this.mErrorView();
                }

            }
            );
        }
        if (id_left_btn!= null) {
            id_left_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BeLocalDetailsActivity_.this.id_left_btn();
                }

            }
            );
        }
        // afterViews runs only after every view field above has been assigned.
        afterViews();
    }

    private void injectExtras_() {
        // If there is no extras bundle or a key is missing, the field keeps its previous value; an
        // intent carrying only userID leaves regionID untouched.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(REGION_ID_EXTRA)) {
                regionID = ((int) extras_.getInt(REGION_ID_EXTRA));
            }
            if (extras_.containsKey(USER_ID_EXTRA)) {
                userID = ((long) extras_.getLong(USER_ID_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Extras are read again whenever the intent is replaced, so regionID and userID follow the
        // newest intent.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * At most one of these is set, by the matching constructor, and startForResult checks them
         * in that order.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, BeLocalDetailsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BeLocalDetailsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BeLocalDetailsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Dispatch order is support fragment, then platform fragment, then an Activity
            // context, then any other context. A plain context only starts the activity, so no
            // result comes back and the request code is dropped. Before Jelly Bean the options
            // bundle is left out, because the overloads that accept it need that API level; the
            // support fragment path never passes it.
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

        /**
         * regionID is stored as an int and userID below as a long, matching the getInt and getLong
         * reads in injectExtras_.
         */
        public BeLocalDetailsActivity_.IntentBuilder_ regionID(int regionID) {
            return super.extra(REGION_ID_EXTRA, regionID);
        }

        public BeLocalDetailsActivity_.IntentBuilder_ userID(long userID) {
            return super.extra(USER_ID_EXTRA, userID);
        }

    }

}
