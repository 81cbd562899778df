/*
 * Inflates view_location into this layout and fills the three view fields through an
 * OnViewChangedNotifier owned by each instance. Each constructor registers the instance as a
 * listener on its own notifier. onFinishInflate then inflates the layout and notifies, which runs
 * onViewChanged to look up the views. The framework calls onFinishInflate after XML inflation,
 * while the build factories call it directly, so views created in code should come from build or
 * the fields stay null.
 */
package com.daldavex.paipai.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class POILayoutView_ extends POILayoutView implements HasViews, OnViewChangedListener {
    /**
     * Guards against adding the layout twice if onFinishInflate runs both from build and again
     * from the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public POILayoutView_(Context context) {
        super(context);
        init_();
    }

    public POILayoutView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public POILayoutView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static POILayoutView build(Context context) {
        POILayoutView_ instance = new POILayoutView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The inflate must come before notifyViewChanged, since onViewChanged looks the child
        // views up by id.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_location, this);
            onViewChangedNotifier_.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is swapped in so the static register call attaches the listener
        // to it, and the previous one is restored so other views' registrations are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static POILayoutView build(Context context, AttributeSet attrs) {
        POILayoutView_ instance = new POILayoutView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static POILayoutView build(Context context, AttributeSet attrs, int defStyle) {
        POILayoutView_ instance = new POILayoutView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looks the views up through hasViews, which here is this layout after view_location has
        // been added.
        this.locationIcon = (ImageView) hasViews.findViewById(R.id.locationIcon);
        this.locationAddress = (TextView) hasViews.findViewById(R.id.locationAddress);
        this.locationName = (TextView) hasViews.findViewById(R.id.locationName);
    }
}
