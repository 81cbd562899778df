/*
 * Completes ImageSelectorActivity at runtime. It loads selectMode, selectTag, selectCount and
 * isShowCamera from the launching intent, inflates activity_image_selector, finds the title and
 * both buttons, routes their clicks to id_left_btn and id_right_btn, and then calls afterViews.
 * This instance's own notifier is current only during super.onCreate, so the registration in init_
 * lands on it; from then on every setContentView call fires it. setIntent reloads the extras.
 * IntentBuilder_ sets the same four extras and launches from an activity, a platform fragment or a
 * support fragment.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImageSelectorActivity_
    extends ImageSelectorActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * If one side of a key changes without the other, injectExtras_ silently skips that value.
     */
    public final static String SELECT_TAG_EXTRA = "selectTag";
    public final static String SELECT_COUNT_EXTRA = "selectCount";
    public final static String IS_SHOW_CAMERA_EXTRA = "isShowCamera";
    public final static String SELECT_MODE_EXTRA = "selectMode";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this notifier as current; it is restored after super.onCreate so later
        // registrations elsewhere don't attach here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras load first, so the selection fields hold the intent's values throughout
        // BaseActivity's onCreate and well before afterViews reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The old notifier is already restored, but setContentView notifies through the instance
        // field, so the listener from init_ still fires and afterViews runs here.
        setContentView(R.layout.activity_image_selector);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // This call is what assigns the view fields; without it they stay null and afterViews
        // never runs.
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

    public static ImageSelectorActivity_.IntentBuilder_ intent(Context context) {
        return new ImageSelectorActivity_.IntentBuilder_(context);
    }

    public static ImageSelectorActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ImageSelectorActivity_.IntentBuilder_(fragment);
    }

    public static ImageSelectorActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ImageSelectorActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before Eclair a first back press is sent to onBackPressed by hand; repeats are ignored.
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
        // A missing button just goes without a click listener, but afterViews uses title,
        // id_left_btn and id_right_btn, so the layout must contain all three.
        title = ((TextView) hasViews.findViewById(R.id.title));
        id_right_btn = ((TextView) hasViews.findViewById(R.id.id_right_btn));
        id_left_btn = ((ImageView) hasViews.findViewById(R.id.id_left_btn));
        if (id_left_btn!= null) {
            // Routes the click to id_left_btn, which finishes the activity.
            id_left_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ImageSelectorActivity_.this.id_left_btn();
                }

            });
        }
        if (id_right_btn!= null) {
            // Routes the click to id_right_btn, which stores the selection and opens the next
            // screen.
            id_right_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ImageSelectorActivity_.this.id_right_btn();
                }

            });
        }
        // Runs last, so the fragment is built from the loaded extras with every view already
        // bound.
        afterViews();
    }

    /**
     * Missing keys leave the ints at 0, which equals MODE_SELECT_SINGLE and TAG_CHOSE_AVATAR, and
     * isShowCamera at false. Example: a launch with only selectCount 9 gives single mode under the
     * avatar title.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(SELECT_MODE_EXTRA)) {
                selectMode = extras_.getInt(SELECT_MODE_EXTRA);
            }
            if (extras_.containsKey(SELECT_TAG_EXTRA)) {
                selectTag = extras_.getInt(SELECT_TAG_EXTRA);
            }
            if (extras_.containsKey(SELECT_COUNT_EXTRA)) {
                selectCount = extras_.getInt(SELECT_COUNT_EXTRA);
            }
            if (extras_.containsKey(IS_SHOW_CAMERA_EXTRA)) {
                isShowCamera = extras_.getBoolean(IS_SHOW_CAMERA_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only the fields change; the fragment arguments built in afterViews stay as they were.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ImageSelectorActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ImageSelectorActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The support fragment is kept so startForResult can deliver the result to its
            // onActivityResult.
            super(fragment.getActivity(), ImageSelectorActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Support fragment first, then platform fragment, then the context; a non-Activity
            // context starts without a result, and lastOptions goes only where the call takes it.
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
         * Setters chain, for example
         * intent(this).selectMode(MODE_SELECT_MULTI).selectCount(9).isShowCamera(true).start().
         */
        public ImageSelectorActivity_.IntentBuilder_ selectMode(int selectMode) {
            return super.extra("selectMode", selectMode);
        }

        public ImageSelectorActivity_.IntentBuilder_ selectTag(int selectTag) {
            return super.extra("selectTag", selectTag);
        }

        public ImageSelectorActivity_.IntentBuilder_ selectCount(int selectCount) {
            return super.extra("selectCount", selectCount);
        }

        public ImageSelectorActivity_.IntentBuilder_ isShowCamera(boolean isShowCamera) {
            return super.extra("isShowCamera", isShowCamera);
        }

    }

}
