/*
 * Subclasses PostLocationActivity to supply its collaborators, bind its views and route clicks and
 * data callbacks into it. In onCreate, init_ assigns the location helper, feed repository, adapter
 * and user utilities before the superclass runs. setContentView then fires the view-changed
 * notifier. That makes onViewChanged look up each view by id, attach click handlers that call the
 * superclass's same-named methods, and finally call afterViews. Repository results arriving
 * through arrayCallBack are replayed on the main thread. IntentBuilder_ launches the screen from a
 * context or from either kind of fragment.
 */
package com.daldavex.paipai.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.ContextGMapLocationAdapter;
import com.daldavex.paipai.biz.BackgroundFeedRepository;
import com.daldavex.paipai.manager.AppLocationHelper;
import com.daldavex.paipai.models.GMapLocationBean;
import com.daldavex.paipai.utils.UserUtils_;

import java.util.List;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PostLocationActivity_

    extends PostLocationActivity

    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; onCreate installs it as the current notifier so that the listener
     * registration in init_ lands here, and each setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread whichever thread
     * posted it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must wrap init_ and super.onCreate so that the registration goes to this
        // instance's notifier; the previous notifier is put back afterwards so other screens are
        // unaffected.
        OnViewChangedNotifier previousNotifer = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifer);
        // Set last, so onViewChanged and afterViews run only after the collaborators exist and
        // super.onCreate has finished; views are null until this line.
        setContentView(R.layout.activity_location_post);
    }

    /**
     * Assigns the fields afterViews depends on; each must be non-null before the layout is set.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        mLocationManager = AppLocationHelper.getInstance(this);
        feeBiz = BackgroundFeedRepository.create(this);
        adapter = ContextGMapLocationAdapter.create(this);
        userUtils = UserUtils_.getInstance_(this);
    }

    /**
     * Each overload notifies only after the superclass has installed the layout, so the id lookups
     * in onViewChanged see the new view hierarchy.
     */
    @Override
    public void setContentView(int layoutResID) {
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

    public static PostLocationActivity_.IntentBuilder_ intent(Context context) {
        return new PostLocationActivity_.IntentBuilder_(context);
    }

    public static PostLocationActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new PostLocationActivity_.IntentBuilder_(supportFragment);
    }

    public static PostLocationActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new PostLocationActivity_.IntentBuilder_(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only below API 5 is the back key turned into onBackPressed here; later platforms call
        // onBackPressed themselves. The event still goes to the superclass in every case.
        if (SdkVersionHelper.getSdkInt() < android.os.Build.VERSION_CODES.ECLAIR) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0))
            {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null when the layout lacks that id; the null checks below then skip the
        // listener for that view.
        mEmptyView = ((ImageView) hasViews.findViewById(R.id.mEmptyView));
        btnSend = ((Button) hasViews.findViewById(R.id.btnSend));
        etContent = ((EditText) hasViews.findViewById(R.id.etContent));
        title = ((TextView) hasViews.findViewById(R.id.title));
        mListView = ((ListView) hasViews.findViewById(R.id.mListView));
        mLoadingView = ((ImageView) hasViews.findViewById(R.id.mLoadingView));
        mErrorView = hasViews.findViewById(R.id.mErrorView);
        id_left_btn = ((ImageView) hasViews.findViewById(R.id.id_left_btn));
        if (id_left_btn!= null) {
            id_left_btn.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    PostLocationActivity_.this.id_left_btn();
                }

            }
            );
        }
        if (mErrorView!= null) {
            mErrorView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    PostLocationActivity_.this.mErrorView();
                }

            }
            );
        }
        if (btnSend!= null) {
            btnSend.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    PostLocationActivity_.this.btnSend();
                }

            }
            );
        }
        if (mListView!= null) {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Reading the item through the view's own adapter keeps position and item
                    // aligned with the rows the list shows; the cast assumes every item is a
                    // GMapLocationBean.
                    PostLocationActivity_.this.mListView(((GMapLocationBean) adapterView.getAdapter().getItem(i)));
                }

            }
            );
        }
        // Called last, after every view field and listener is in place, so afterViews can use all
        // of them.
        afterViews();
    }

    /**
     * Returns at once and runs the superclass handling later on the main thread, so a repository
     * may call this from a worker thread; the parameters are final so the runnable can capture
     * them.
     */
    @Override
    public void arrayCallBack(final int type, final List<?> arrayList) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                PostLocationActivity_.super.arrayCallBack(type, arrayList);
            }

        }
        );
    }

    /**
     * Remembers which kind of fragment, if any, started it, so a result goes back to that fragment
     * rather than to its activity.
     */
    public static class IntentBuilder_
        extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, com.daldavex.paipai.ui.PostLocationActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), com.daldavex.paipai.ui.PostLocationActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), com.daldavex.paipai.ui.PostLocationActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Precedence is support fragment, then framework fragment, then an Activity context,
            // then any other context; options are passed only on API 16 and up, where the call
            // accepts them.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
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
