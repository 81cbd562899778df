/*
 * Extends MineBookingActivity to bind its views and clicks, and adds a builder that launches the
 * screen. onCreate sends listener registration to this instance's notifier, restores the previous
 * notifier, and then sets the booking layout. Each setContentView overload fires that notifier.
 * This calls onViewChanged, which finds the title and back button, forwards their clicks to
 * title() and id_left_btn(), and then runs afterViews(). The static intent(...) methods return an
 * IntentBuilder_ bound to a Context, a platform Fragment or a support Fragment, and that binding
 * decides how startForResult launches.
 */
package com.daldavex.paipai.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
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

public final class MineBookingActivity_
    extends MineBookingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance has its own notifier, and every setContentView overload fires it, so
     * onViewChanged runs after each content change, including the one at the end of onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MineBookingActivity_() {
        super();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so that registration in init_ and during super.onCreate
        // goes to this activity's notifier. It is put back afterwards so that objects created
        // later register with the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, after the notifier is restored, so onViewChanged has the views
        // before afterViews runs.
        setContentView(R.layout.activity_mine_booking);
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

    public static MineBookingActivity_ .IntentBuilder_ intent(Context context) {
        return new MineBookingActivity_ .IntentBuilder_(context);
    }

    public static MineBookingActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new MineBookingActivity_ .IntentBuilder_(fragment);
    }

    public static MineBookingActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new MineBookingActivity_ .IntentBuilder_(fragmentSupport);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The framework calls onBackPressed only from API level 5. On older platforms the first
        // back press calls it here, repeats are ignored, and the key still goes on to super.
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
        // A view missing from the layout stays null and gets no click wiring, but afterViews still
        // runs.
        title = ((TextView) hasViews.findViewById(R.id.title));
        id_left_btn = ((ImageView) hasViews.findViewById(R.id.id_left_btn));
        if (title!= null) {
            title.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineBookingActivity_.this.title();
                }

            }
            );
        }
        if (id_left_btn!= null) {
            id_left_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineBookingActivity_.this.id_left_btn();
                }

            }
            );
        }
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MineBookingActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, MineBookingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, and the fragment is kept so that
            // startForResult can launch through it.
            super(fragment.getActivity(), MineBookingActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MineBookingActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // The launch path is tried in this order: support fragment, platform fragment (options
            // only from Jelly Bean on), an Activity context through ActivityCompat, and finally a
            // plain Context launch. The plain Context launch drops requestCode because no activity
            // is there to receive a result.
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

    }

}
