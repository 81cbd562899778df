/*
 * Supplies the AndroidAnnotations wiring for the exchange-details screen. onCreate makes this
 * activity's notifier current and lets init_ register the listener and create the reward presenter
 * and exchange adapter. It then calls setContentView, which fires onViewChanged to look up the
 * views, hook the error view and back button to their handlers, and run afterViews. arrayCallBack
 * re-posts results to the main thread, and IntentBuilder_ launches the screen from a context or a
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.biz.RewardPresenterImpl;
import com.daldavex.paipai.adapter.ExchangeListAdapterFactory;
import com.daldavex.paipai.views.PullToRefreshView;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.SdkVersionHelper;

public final class PaymentDetailsActivity_
    extends PaymentDetailsActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // By this point init_ has assigned pageBiz and adapter, which afterViews needs: it
        // registers the callback on pageBiz and at once calls loadItems(1).
        setContentView(R.layout.activity_payment_details);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Created before any view lookup; afterViews later registers this activity as the
        // presenter's callback.
        pageBiz = RewardPresenterImpl.newInstance(this);
        adapter = ExchangeListAdapterFactory.create(this);
    }

    
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload runs onViewChanged again, refreshing the view fields and click listeners
        // for the new content.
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

    public static PaymentDetailsActivity_.IntentBuilder_ intent(Context context) {
        return new PaymentDetailsActivity_.IntentBuilder_(context);
    }

    public static PaymentDetailsActivity_.IntentBuilder_ intent(Fragment fragement) {
        return new PaymentDetailsActivity_.IntentBuilder_(fragement);
    }

    public static PaymentDetailsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PaymentDetailsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 the first back key-down is turned into onBackPressed, since the
        // platform dispatches it itself only from level 5 on. The event still reaches
        // super.onKeyDown.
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
        mEmptyView = ((ImageView) hasViews.findViewById(R.id.mEmptyView));
        mPullRefresh = ((PullToRefreshView) hasViews.findViewById(R.id.mPullRefresh));
        mListView = ((ListView) hasViews.findViewById(R.id.mListView));
        mLoadingView = ((ImageView) hasViews.findViewById(R.id.mLoadingView));
        title = ((TextView) hasViews.findViewById(R.id.title));
        id_left_btn = ((ImageView) hasViews.findViewById(R.id.id_left_btn));
        // Looked up as a plain View because only its visibility and click handling are used.
        mErrorView = hasViews.findViewById(R.id.mErrorView);
        {
            // A tap on the error view retries the load through mErrorView(). If the id is absent
            // from the layout, no listener is attached.
            View view = mErrorView;
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PaymentDetailsActivity_.this.mErrorView();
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
                        PaymentDetailsActivity_.this.id_left_btn();
                    }

                }
                );
            }
        }
        // Called only after every lookup above, so afterViews can use mLoadingView, mPullRefresh
        // and the rest. A missing id would leave that field null there.
        afterViews();
    }

    @Override
    public void arrayCallBack(final int requestCode, final List<?> result) {
        // The parent changes views and the adapter, so delivery moves onto the main looper; the
        // handling runs later, after this method returns.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                PaymentDetailsActivity_.super.arrayCallBack(requestCode, result);
            }

        }
        );
    }

    public static class IntentBuilder_
        extends org.androidannotations.api.builder.ActivityIntentBuilder<PaymentDetailsActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PaymentDetailsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PaymentDetailsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PaymentDetailsActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Prefers a support fragment, then a platform fragment, then an Activity context, so the
         * result returns to the caller that started it. A plain context can only start the
         * activity without a result.
         */
        @Override
        public void startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // Options reach Fragment.startActivityForResult only from Jelly Bean on;
                        // earlier versions launch without lastOptions.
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
