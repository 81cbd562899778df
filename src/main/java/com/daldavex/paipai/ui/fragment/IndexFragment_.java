/*
 * Gives IndexFragment its four tab views and a messageLoader. onCreate swaps in the fragment's own
 * view-change notifier while init_ registers the fragment and creates messageLoader from the
 * attached activity, and the base onCreate runs. onCreateView inflates fragment_index when the
 * base returns no view. onViewCreated then fires onViewChanged, which binds tabHome, tabDiscover,
 * tabMessage and tabMine, routes each click to the method of the same name and calls afterViews.
 */
package com.daldavex.paipai.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.biz.MessageRequest;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds IndexFragment's bottom tabs and wires their clicks.
 */
public final class IndexFragment_ extends IndexFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view of the fragment. It is null outside the span from onCreateView to onDestroyView.
     */
    private View contentView_;

    public IndexFragment_()
    {
    }

    public void onCreate(Bundle savedInstanceState)
    {
        // The previous notifier is restored after super.onCreate, so only registrations made
        // during this call reach onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id)
    {
        // Returns null when there is no view, so lookups made before onCreateView or after
        // onDestroyView find nothing.
        if(contentView_ == null)
            return null;
        else
            return contentView_.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if(contentView_ == null)
            contentView_ = inflater.inflate(R.layout.fragment_index, container, false);
        return contentView_;
    }

    public void onDestroyView()
    {
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs in onCreate, where the fragment is attached, so getActivity() gives its host
        // activity.
        messageLoader = MessageRequest.create(getActivity());
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Notifies only after the view exists, so onViewChanged can bind the tabs.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews)
    {
        tabHome = (TextView)hasViews.findViewById(R.id.tabHome);
        tabDiscover = (TextView)hasViews.findViewById(R.id.tabDiscover);
        tabMessage = (TextView)hasViews.findViewById(R.id.tabMessage);
        tabMine = (TextView)hasViews.findViewById(R.id.tabMine);
        // A tab missing from the layout stays null and gets no listener.
        if(tabHome != null)
            tabHome.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view)
                {
                    tabHome();
                }

            }
);
        if(tabDiscover != null)
            tabDiscover.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view)
                {
                    tabDiscover();
                }

            }
);
        if(tabMessage != null)
            tabMessage.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view)
                {
                    tabMessage();
                }

            }
);
        if(tabMine != null)
            tabMine.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view)
                {
                    tabMine();
                }

            }
);
        // Called last, once the four tabs are bound and wired.
        afterViews();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, IndexFragment>
    {

        public IndexFragment build()
        {
            // Creates this subclass so that the tab binding runs, and attaches the builder's
            // arguments.
            IndexFragment_ fragment_ = new IndexFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_()
        {
        }
    }

}
