/*
 * Binds the end page's view. onCreate registers the fragment with its own notifier while that
 * notifier is current. onCreateView keeps any view from the superclass or otherwise inflates
 * fragment_intro_end. onViewCreated then notifies, and onViewChanged assigns mSloganView and runs
 * afterViews. findViewById searches only the stored content view. FragmentBuilder_ creates an
 * instance carrying the builder's arguments.
 */
package com.daldavex.paipai.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daldavex.paipai.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IntroEndFragment_
		extends
			IntroEndFragment
		implements
			HasViews,
			OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This is the same current-notifier swap as in the activity, so init_ registers with this
        // fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView, or after onDestroyView, there is no view to search, so every lookup
        // returns null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_intro_end, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The view is cleared before super runs, so lookups made during teardown already see no
        // view.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs once the view exists, so onViewChanged can find mSloganView.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mSloganView = ((ImageView) hasViews.findViewById(R.id.mSloganView));
        afterViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, IntroEndFragment> {


        @Override
        public IntroEndFragment build() {
            IntroEndFragment_ fragment_ = new IntroEndFragment_();
            // The fragment receives whatever arguments were set on the builder.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
