/*
 * Binds RegionFragment to the fragment_region layout and supplies its fetcher and adapter before
 * the superclass onCreate runs. After view creation, onViewChanged binds the list and calls
 * afterViews, which registers the fragment as the fetcher callback; onActivityCreated in the
 * superclass then sets the adapter and starts the fetch. Fetch results pass through objectCallBack
 * here, which queues them on the main looper before the superclass fills the adapter.
 */
package com.daldavex.paipai.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.InjectedRegionListAdapter;
import com.daldavex.paipai.biz.ApiFetcherImpl;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegionFragment_
    extends com.daldavex.paipai.ui.fragment.RegionFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    // Callbacks are re-posted to the main thread before reaching the superclass.
    private Handler handler_ = new Handler(Looper.getMainLooper());
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // discoverBiz and adapter must be set here, because the superclass reads them in
        // afterViews and onActivityCreated.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public android.view.View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (contentView_.findViewById(id));
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated only when the superclass returns no view.
            contentView_ = inflater.inflate(R.layout.fragment_region, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Both collaborators take the activity, so they are created when onCreate runs with the
        // fragment already attached.
        discoverBiz = ApiFetcherImpl.create(getActivity());
        adapter = InjectedRegionListAdapter.create(getActivity());
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static RegionFragment_.FragmentBuilder_ builder() {
        return new RegionFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mListView = ((ListView) hasViews.findViewById(R.id.mListView));
        // afterViews runs only after mListView is bound, which onActivityCreated needs for
        // setAdapter.
        afterViews();
    }

    @Override
    public void objectCallBack(final int requestCode, final Object jsonObject) {
        // Deferring to the main thread keeps the adapter update and event post off whatever thread
        // delivered the result.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                RegionFragment_.super.objectCallBack(requestCode, jsonObject);
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<RegionFragment_.FragmentBuilder_, com.daldavex.paipai.ui.fragment.RegionFragment>
    {


        @Override
        public com.daldavex.paipai.ui.fragment.RegionFragment build() {
            // Arguments from the builder are attached to the new subclass instance before it is
            // returned.
            RegionFragment_ fragment_ = new RegionFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
