/*
 * Wires up ImageBrowserActivity. It copies the launching intent's extras into the parent's fields,
 * inflates activity_image_browser, binds the title and pager views, and then runs the parent's
 * afterViews. During super.onCreate this instance's own OnViewChangedNotifier is made the current
 * one, so the listener registered in init_ attaches to it; each setContentView overload later
 * fires it, which reaches onViewChanged. Extras are read before super.onCreate and again whenever
 * setIntent replaces the intent. The nested IntentBuilder_ writes the same extra keys and chooses
 * how to launch the screen for a result.
 */
package com.daldavex.paipai.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.views.CustomViewPager;

import java.util.ArrayList;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImageBrowserActivity_
    extends ImageBrowserActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * injectExtras_ reads back by these constants, so each must equal the literal key used by the
     * matching IntentBuilder_ setter.
     */
    public final static String IS_FILE_EXTRA = "isFile";
    public final static String M_PHOTOS_EXTRA = "mPhotos";
    public final static String M_POSITION_EXTRA = "mPosition";
    /**
     * Belongs to this instance only; notifyViewChanged on it reaches just the listeners registered
     * while it was current.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the static current notifier and returns the old one, so the
        // registration in init_ lands here; the old one is put back once the parent's onCreate
        // returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so mPhotos, mPosition and isFile already hold the intent's
        // values while the parent initialises.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating fires the notifier, so onViewChanged and afterViews run here, after
        // super.onCreate and with extras and views both in place.
        setContentView(R.layout.activity_image_browser);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after inflating lets findViewById succeed; any later content change rebinds
        // the views and calls afterViews again.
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

    public static ImageBrowserActivity_.IntentBuilder_ intent(Context context) {
        return new ImageBrowserActivity_.IntentBuilder_(context);
    }

    public static ImageBrowserActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ImageBrowserActivity_.IntentBuilder_(fragment);
    }

    public static ImageBrowserActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ImageBrowserActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // onBackPressed exists from Eclair on, so only older SDKs forward a first, non-repeated
        // back press to it here; key repeats are ignored, and super still gets the event in every
        // case.
        if (SdkVersionHelper.getSdkInt() < android.os.Build.VERSION_CODES.ECLAIR) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                    break;
                default: {
                    break;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id gives null rather than an exception, and afterViews still runs; the casts
        // require R.id.title to be a TextView and R.id.mViewPager a CustomViewPager.
        title = ((TextView) hasViews.findViewById(R.id.title));
        mViewPager = ((CustomViewPager) hasViews.findViewById(R.id.mViewPager));
        afterViews();
    }

    /**
     * A field changes only when its key is present, so an absent key keeps the current value (the
     * type default on first creation); a null bundle changes nothing.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(M_PHOTOS_EXTRA)) {
                mPhotos = extras_.getStringArrayList(M_PHOTOS_EXTRA);
            }
            if (extras_.containsKey(M_POSITION_EXTRA)) {
                mPosition = extras_.getInt(M_POSITION_EXTRA);
            }
            if (extras_.containsKey(IS_FILE_EXTRA)) {
                isFile = extras_.getBoolean(IS_FILE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Refreshes the fields from the new intent, but afterViews is not re-run here, so the
        // views keep what they already show.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ImageBrowserActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ImageBrowserActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ImageBrowserActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Tried in order: support fragment, platform fragment, then the context. lastOptions
            // is passed only where the call accepts it (SDK 16 and up for fragments,
            // ActivityCompat for activities). A non-Activity context can't receive results, so
            // requestCode is dropped there.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    if (android.os.Build.VERSION.SDK_INT >= 16) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (android.os.Build.VERSION.SDK_INT >= 16) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }

        /**
         * Stored under the same string as M_PHOTOS_EXTRA and read back with getStringArrayList.
         */
        public ImageBrowserActivity_.IntentBuilder_ mPhotos(ArrayList<String> mPhotos) {
            return super.extra("mPhotos", mPhotos);
        }

        public ImageBrowserActivity_.IntentBuilder_ mPosition(int mPosition) {
            return super.extra("mPosition", mPosition);
        }

        public ImageBrowserActivity_.IntentBuilder_ isFile(boolean isFile) {
            return super.extra("isFile", isFile);
        }

    }

}
