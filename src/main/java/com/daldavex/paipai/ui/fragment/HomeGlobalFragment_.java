/*
 * Adds view binding and a builder to the global-square fragment. onCreate briefly makes this
 * fragment's notifier current so init_ can register it, and once the view is created the notifier
 * calls onViewChanged, which finds the ViewPager and tab strip and then runs afterViews.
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

public final class HomeGlobalFragment_ extends HomeGlobalFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public HomeGlobalFragment_()
    {
    }

    public void onCreate(Bundle savedInstanceState)
    {
        // The notifier swap scopes the registration in init_ to this fragment; the previous
        // notifier is restored after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id)
    {
        // Null before onCreateView and after onDestroyView, so lookups then return null.
        if(contentView_ == null)
            return null;
        else
            return contentView_.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // fragment_home_global is inflated only if the base class returned no view.
        if(contentView_ == null)
            contentView_ = inflater.inflate(R.layout.fragment_home_global, container, false);
        return contentView_;
    }

    public void onDestroyView()
    {
        // Clearing the reference stops findViewById from reaching a destroyed view hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Drives onViewChanged, which binds the pager views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews)
    {
        mViewPager = (ViewPager)hasViews.findViewById(R.id.mViewPager);
        mPagerSlidingTabs = (PagerSlidingTabStrip)hasViews.findViewById(R.id.mPagerSlidingTabs);
        // afterViews dereferences both mViewPager and mPagerSlidingTabs, so it runs only after
        // they are looked up.
        afterViews();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, HomeGlobalFragment>
    {

        public HomeGlobalFragment build()
        {
            HomeGlobalFragment_ fragment_ = new HomeGlobalFragment_();
            // args carries the values collected by the builder.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_()
        {
        }
    }

}
