/*
 * Subclass that inflates the tag layout into the view and binds tvTag and layoutTag, which TagView
 * reads. Each constructor registers this view as a listener on its own notifier through init_.
 * onFinishInflate inflates R.layout.view_tag, then fires that notifier, which calls onViewChanged
 * to look up the two children. The build factories call onFinishInflate themselves because a view
 * created in code never receives that call from an XML inflater.
 */
package com.daldavex.paipai.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.daldavex.paipai.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TagView_ extends TagView implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated and bound a second time if onFinishInflate is called
     * more than once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TagView_(Context context) {
        super(context);
        init_();
    }

    public TagView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TagView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static TagView build(Context context) {
        TagView_ instance = new TagView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_tag, this);
            onViewChangedNotifier_.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static registration targets whichever notifier is current, so this view's notifier
        // is swapped in only for that call and the previous one is restored, leaving any enclosing
        // notifier unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TagView build(Context context, AttributeSet attrs) {
        TagView_ instance = new TagView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TagView build(Context context, AttributeSet attrs, int defStyle) {
        TagView_ instance = new TagView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        // Runs once inflation is done; these lookups fill the fields that TagView.onLayout and
        // directionChange need.
        tvTag = ((TextView) hasViews.findViewById(R.id.tvTag));
        layoutTag = hasViews.findViewById(R.id.layoutTag);
    }
}
