/*
 * Subclass of FilterImageView that uses the androidannotations view API to resolve its colours and
 * bind its views. Each constructor registers this object with its own notifier and reads purple
 * and black from resources. onFinishInflate inflates image_text_view once and notifies, so
 * onViewChanged fills filterImage, filterSelected and filterName. The build methods call
 * onFinishInflate for views created in code, since only layout inflation calls it otherwise.
 */
package com.daldavex.paipai.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FilterImageView_
        extends FilterImageView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps onFinishInflate from inflating twice when both build and the framework call it.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FilterImageView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public FilterImageView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FilterImageView_(Context context) {
        super(context);
        init_();
    }

    public FilterImageView_(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init_();
    }

    private void init_() {
        // Registration goes to this instance's notifier while it is swapped in. The previous
        // static notifier is put back at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Colours are read once per instance, when it is built.
        Resources resources_ = getContext().getResources();
        purple = resources_.getColor(R.color.purple);
        black = resources_.getColor(R.color.black);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static FilterImageView build(Context context, AttributeSet attrs, int defStyle) {
        FilterImageView_ instance = new FilterImageView_(context, attrs, defStyle);
        // Completes inflation and binding, which a view made in code would not otherwise get.
        instance.onFinishInflate();
        return instance;
    }

    public static FilterImageView build(Context context, AttributeSet attrs) {
        FilterImageView_ instance = new FilterImageView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static FilterImageView build(Context context) {
        FilterImageView_ instance = new FilterImageView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Uses the four-argument constructor, which needs API 21 (LOLLIPOP) like the superclass one.
     */
    public static FilterImageView build(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        FilterImageView_ instance = new FilterImageView_(context, attrs, defStyleAttr, defStyleRes);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Adds the layout's views as children of this LinearLayout.
            inflate(getContext(), R.layout.image_text_view, this);
            // Calls onViewChanged on this object to bind the children.
            onViewChangedNotifier_.notifyViewChanged((HasViews) this);
        }
        // Runs on every call, repeated ones included.
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout lacks an id, findViewById returns null and setContent or setSelected would
        // throw NullPointerException.
        filterImage = (ImageView) hasViews.findViewById(R.id.filterImage);
        filterSelected = (ImageView) hasViews.findViewById(R.id.filterSelected);
        filterName = (TextView) hasViews.findViewById(R.id.filterName);
    }

}
