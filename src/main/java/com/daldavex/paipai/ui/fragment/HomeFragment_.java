/*
 * Adds resource loading, popup lookup, view binding and click wiring to the home fragment.
 * onCreate briefly makes this fragment's notifier current so init_ can register for view-change
 * notices and load the two title colors and the country popup before the base onCreate runs. After
 * the view is created, onViewChanged finds the header, container, arrow and title views, attaches
 * click handlers that call the matching methods, and then calls afterViews. The builder returns
 * this subclass, so callers get the bound version.
 */
package com.daldavex.paipai.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.views.CountryPopWindow_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeFragment_ extends HomeFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public HomeFragment_()
    {
    }

    public void onCreate(Bundle savedInstanceState)
    {
        // init_ must run while this notifier is current so its registration reaches
        // onViewChangedNotifier_; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id)
    {
        // Null outside the span from onCreateView to onDestroyView, so lookups then return null.
        if(contentView_ == null)
            return null;
        else
            return contentView_.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // fragment_home is inflated only if the base class returned no view.
        if(contentView_ == null)
            contentView_ = inflater.inflate(R.layout.fragment_home, container, false);
        return contentView_;
    }

    public void onDestroyView()
    {
        // Clearing the reference keeps later lookups from reaching a destroyed view hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources = getActivity().getResources();
        // Colors are read once here; showSelectedContent paints the selected title purple and the
        // other black.
        black = resources.getColor(R.color.black);
        purple = resources.getColor(R.color.purple);
        // Obtained in onCreate, before any view exists, so afterViews can attach its dismiss
        // listener to it.
        countryPopWindow = CountryPopWindow_.getInstance_(getActivity());
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Starts the binding in onViewChanged once the view hierarchy is in place.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews)
    {
        id_right_btn = (ImageView)hasViews.findViewById(R.id.id_right_btn);
        homeHeader = hasViews.findViewById(R.id.homeHeader);
        homeContainer = hasViews.findViewById(R.id.homeContainer);
        ivArrow = (ImageView)hasViews.findViewById(R.id.ivArrow);
        leftLayout = hasViews.findViewById(R.id.leftLayout);
        titleRight = (TextView)hasViews.findViewById(R.id.titleRight);
        titleLeft = (TextView)hasViews.findViewById(R.id.titleLeft);
        // The left button has no field; it is looked up only to attach its click handler.
        View view = hasViews.findViewById(R.id.id_left_btn);
        if(view != null)
            view.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view)
                {
                    id_left_btn();
                }

            }
);
        // Each handler is attached only when the layout contains that view.
        if(id_right_btn != null)
            id_right_btn.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view)
                {
                    id_right_btn();
                }

            }
);
        if(titleRight != null)
            titleRight.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view)
                {
                    titleRight();
                }

            }
);
        if(leftLayout != null)
            leftLayout.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view)
                {
                    leftLayout();
                }

            }
);
        // Runs after every lookup and listener, since afterViews dereferences id_right_btn, both
        // titles and ivArrow.
        afterViews();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, HomeFragment>
    {

        public HomeFragment build()
        {
            HomeFragment_ fragment_ = new HomeFragment_();
            // args carries the values collected by the builder.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_()
        {
        }
    }

}
