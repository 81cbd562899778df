/*
 * Binds the video page's views. onCreate registers the fragment with its own notifier while that
 * notifier is current. onCreateView keeps any view from the superclass or otherwise inflates
 * fragment_intro_video. onViewCreated then notifies, and onViewChanged assigns mSloganView and
 * mVideoView before running afterViews, which calls initVideoAndSound. Each time the view is
 * recreated, the player, the handler and the video setup are rebuilt. FragmentBuilder_ creates an
 * instance carrying the builder's arguments.
 */
package com.daldavex.paipai.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.daldavex.paipai.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IntroVideoFragment_
		extends
			IntroVideoFragment
		implements
			HasViews,
			OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This makes the fragment's notifier current, so init_ registers with it, and restores the
        // previous notifier after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups return null when no view exists, which is before onCreateView and after
        // onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment framework attaches the returned view
            // itself.
            contentView_ = inflater.inflate(R.layout.fragment_intro_video, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The view is cleared before super runs, so lookups made during teardown see no view.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fires after the view exists, so the lookups in onViewChanged succeed.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mSloganView = ((ImageView) hasViews.findViewById(R.id.mSloganView));
        mVideoView = ((VideoView) hasViews.findViewById(R.id.mVideoView));
        // Both views must be assigned before this call, because initVideoAndSound uses mVideoView
        // and afterViews uses mSloganView.
        afterViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, IntroVideoFragment> {


        @Override
        public IntroVideoFragment build() {
            IntroVideoFragment_ fragment_ = new IntroVideoFragment_();
            // The fragment receives the builder's arguments; currenPos still has to be set through
            // setSelectPosition.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
