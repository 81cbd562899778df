/*
 * Subclass of DiscoverFragment that supplies its layout and wires its views through an
 * OnViewChangedNotifier. onCreate registers this fragment as a listener on its own notifier,
 * onCreateView inflates fragment_discover, and onViewCreated fires the notifier, which calls
 * onViewChanged to look up the pager and tab strip. Those lookups go through findViewById, which
 * searches only the view kept in contentView_. A nested builder creates instances and attaches
 * their arguments.
 */
package com.daldavex.paipai.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daldavex.paipai.R;
import com.daldavex.paipai.views.PagerSlidingTabStrip;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DiscoverFragment_
    extends DiscoverFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DiscoverFragment_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // Temporarily makes this instance's notifier the current one, so the registration in init_
        // lands on it; the previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view to search, so lookups return
        // null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates fragment_discover only when the superclass supplies no view of its own.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_discover, container, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        // Releases the view first, so lookups after this point return null.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds pager and tabs before onActivityCreated uses them.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static DiscoverFragment_.FragmentBuilder_ builder() {
        return new DiscoverFragment_.FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        pager = ((ViewPager) hasViews.findViewById(R.id.pager));
        tabs = ((PagerSlidingTabStrip) hasViews.findViewById(R.id.tabs));
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<DiscoverFragment_.FragmentBuilder_, DiscoverFragment>
    {


        public DiscoverFragment build() {
            DiscoverFragment_ fragment_ = new DiscoverFragment_();
            // Attaches whatever arguments were collected in the builder's args bundle.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
