/*
 * Subclass of GoogleMapActivity that wires it up at runtime. Before the base onCreate it fills
 * userUtils and the two Intent extras. Once the layout is set, it binds the title, back button and
 * map WebView and calls afterViews. onCreate swaps in the activity's own OnViewChangedNotifier so
 * that init_ registers this activity with it, and every setContentView overload fires that
 * notifier, which calls onViewChanged. The nested IntentBuilder_ packs locationTitle and latlng
 * into an Intent under the keys injectExtras_ reads back.
 */
package com.daldavex.paipai.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.daldavex.paipai.R;
import com.daldavex.paipai.utils.UserUtils_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoogleMapActivity_ extends GoogleMapActivity
        implements HasViews, OnViewChangedListener {

    /**
     * injectExtras_ and the builder setters use these same literals, so a key rename must change
     * every place.
     */
    public static final String LATLNG_EXTRA = "latlng";
    public static final String LOCATION_TITLE_EXTRA = "locationTitle";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier must be current while init_ runs so that
        // registerOnViewChangedListener attaches the activity to it; the previous notifier is put
        // back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so the views are bound and afterViews runs only after the extras
        // and userUtils are in place.
        setContentView(R.layout.activity_goolge_map);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        userUtils = UserUtils_.getInstance_(this);
        // Reading the extras here, before super.onCreate, sets locationTitle and latlng before any
        // view code can use them.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after the base call, so onViewChanged finds views in the new
        // content; setting content twice binds views and runs afterViews twice.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view,
                               android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static GoogleMapActivity_.IntentBuilder_ intent(Context context) {
        return new GoogleMapActivity_.IntentBuilder_(context);
    }

    public static GoogleMapActivity_.IntentBuilder_ intent(
            android.app.Fragment fragment) {
        return new GoogleMapActivity_.IntentBuilder_(fragment);
    }

    public static GoogleMapActivity_.IntentBuilder_ intent(
            android.support.v4.app.Fragment fragment) {
        return new GoogleMapActivity_.IntentBuilder_(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key; below API level 5 a first press is sent to onBackPressed,
        // and the event still goes on to the base handler.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4)
                && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        id_left_btn = (ImageView) hasViews.findViewById(R.id.id_left_btn);
        title = (TextView) hasViews.findViewById(R.id.title);
        googleMapView = (WebView) hasViews.findViewById(R.id.googleMapView);
        // The click listener is attached only if the layout has this view, while title and
        // googleMapView are assigned unchecked and are null when absent.
        if (id_left_btn != null) {
            id_left_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    id_left_btn();
                }
            });
        }
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or with a key absent, the field keeps its previous value rather than
        // being cleared.
        if (extras_ != null) {
            if (extras_.containsKey("locationTitle")) {
                locationTitle = extras_.getString("locationTitle");
            }
            if (extras_.containsKey("latlng")) {
                latlng = ((LatLng) extras_.getParcelable("latlng"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading the extras lets a new Intent replace locationTitle and latlng; keys missing
        // from it leave the old values.
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<GoogleMapActivity_.IntentBuilder_> {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, GoogleMapActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), GoogleMapActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), GoogleMapActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            if (fragmentSupport != null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                if (Build.VERSION.SDK_INT >= 16) {
                    fragment.startActivityForResult(intent, requestCode,
                            lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else if ((context instanceof Activity)) {
                ActivityCompat.startActivityForResult((Activity) context,
                        intent, requestCode, lastOptions);
            } else {
                if (Build.VERSION.SDK_INT >= 16) {
                    context.startActivity(intent, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
        }

        public GoogleMapActivity_.IntentBuilder_ locationTitle(
                String locationTitle) {
            // Stores the title under the key that injectExtras_ reads, returning the builder for
            // chaining.
            return (GoogleMapActivity_.IntentBuilder_) super.extra(
                    "locationTitle", locationTitle);
        }

        public GoogleMapActivity_.IntentBuilder_ latlng(LatLng latlng) {
            return (GoogleMapActivity_.IntentBuilder_) super.extra("latlng",
                    latlng);
        }
    }
}
