/*
 * Subclass of EditImageView that uses the androidannotations view API to inflate view_edit_image
 * into itself and bind its child views. Each constructor registers this object with its own
 * notifier. onFinishInflate inflates once and then notifies, which calls onViewChanged to fill
 * photoImage, photoMb and zhanweiImage. The build methods call onFinishInflate themselves, for
 * views created in code.
 */
package com.daldavex.paipai.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.daldavex.paipai.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditImageView_
        extends EditImageView
        implements HasViews, OnViewChangedListener {

    /**
     * Stops a second inflation when onFinishInflate runs both from build and from the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EditImageView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public EditImageView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public EditImageView_(Context context) {
        super(context);
        init_();
    }

    private void init_() {
        // The static current notifier is swapped for this instance's one so registration lands
        // there, then restored so other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static EditImageView build(Context context, AttributeSet attrs, int defStyle) {
        EditImageView_ instance = new EditImageView_(context, attrs, defStyle);
        // A view created in code gets no onFinishInflate from LayoutInflater, so without this call
        // the view fields would stay null.
        instance.onFinishInflate();
        return instance;
    }

    public static EditImageView build(Context context, AttributeSet attrs) {
        EditImageView_ instance = new EditImageView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static EditImageView build(Context context) {
        EditImageView_ instance = new EditImageView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Adds the layout's views as children of this RelativeLayout.
            inflate(getContext(), R.layout.view_edit_image, this);
            // Calls onViewChanged on this object, which looks up the children through
            // HasViews.findViewById.
            onViewChangedNotifier_.notifyViewChanged((HasViews) this);
        }
        // Runs on every call, repeated ones included.
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        zhanweiImage = (ImageView) hasViews.findViewById(R.id.zhanweiImage);
        photoImage = (ImageView) hasViews.findViewById(R.id.photoImage);
        photoMb = hasViews.findViewById(R.id.photoMb);
    }

}
