/*
 * Runs the photo selection screen on top of PhotoSelectActivity and adds view binding and launch
 * helpers from AndroidAnnotations. onCreate registers this activity with its own
 * OnViewChangedNotifier and then sets the layout. Each setContentView overload fires
 * onViewChanged, which finds the header buttons, title and RecyclerView grid by id and calls
 * afterViews only after all are bound. The static intent methods return an IntentBuilder_ that
 * remembers whether a context, a platform fragment or a support fragment built it, so a result can
 * be routed back to that caller.
 */
package com.daldavex.paipai.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PhotoSelectActivity_
    extends PhotoSelectActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this instance's view-change listeners. setContentView notifies only these, so the
     * binding in onViewChanged depends on the registration made in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PhotoSelectActivity_() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one while init_ runs, so the static
        // registration call lands here. The previous notifier is restored right after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Must follow init_: the layout is set only once this activity is registered, so the
        // notification reaches onViewChanged and afterViews sees bound views.
        setContentView(R.layout.activity_photo_select);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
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
        // Below API level 5 the back key is not routed to onBackPressed by the framework, so a
        // first, non-repeated press is sent there by hand. The key still goes on to super
        // afterwards.
        if (SdkVersionHelper.getSdkInt() < 5) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are filled by id from the layout just set. afterViews runs last so it can use all
        // four.
        id_right_btn = ((TextView) hasViews.findViewById(R.id.id_right_btn));
        id_left_btn = ((ImageView) hasViews.findViewById(R.id.id_left_btn));
        title = ((TextView) hasViews.findViewById(R.id.title));
        mGridView = ((RecyclerView) hasViews.findViewById(R.id.mGridView));
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PhotoSelectActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, PhotoSelectActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PhotoSelectActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PhotoSelectActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the launcher in a fixed order: support fragment, then platform fragment, then an
         * Activity context. This sends the result back to whoever built the builder. Launch
         * options go to platform fragments and plain contexts only on Jelly Bean and later.
         */
        @Override
        public void startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is dropped and the screen is simply started.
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
