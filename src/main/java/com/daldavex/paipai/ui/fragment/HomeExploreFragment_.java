/*
 * Extends the explore feed fragment with view binding, helper setup and main-thread delivery of
 * data callbacks, using the AndroidAnnotations notifier API. During onCreate, init_ registers this
 * instance for view-change notices and fills the helper, adapter and repository fields before the
 * base onCreate runs. Once the view exists, onViewCreated fires the notifier, which calls
 * onViewChanged to look up the child views, wire the error view's click and then run afterViews.
 * The array and object callbacks are reposted to the main looper, so the base handlers run on the
 * UI thread.
 */
package com.daldavex.paipai.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.biz.BackgroundFeedRepository;
import com.daldavex.paipai.adapter.InjectedFeedAdapter;
import com.daldavex.paipai.utils.ShareUtils_;
import com.daldavex.paipai.utils.UserUtils_;

import java.util.List;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeExploreFragment_ extends HomeExploreFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this fragment's registration in init_ and later drives onViewChanged from
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_;
    private View contentView_;

    public HomeExploreFragment_()
    {
        // Bound to the main looper, so anything posted through it runs on the UI thread whichever
        // thread calls arrayCallBack or objectCallBack.
        handler_ = new Handler(Looper.getMainLooper());
    }

    public void onCreate(Bundle savedInstanceState)
    {
        // Makes this fragment's notifier current so the registration inside init_ lands on it; the
        // previous notifier is put back once the base onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the helper, adapter and repository fields are already set
        // when the base onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id)
    {
        // The view is null before onCreateView and after onDestroyView, so lookups in those spans
        // return null instead of failing.
        if(contentView_ == null)
            return null;
        else
            return contentView_.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the explore layout only when the base class supplies no view.
        if(contentView_ == null)
            contentView_ = inflater.inflate(R.layout.fragment_home_explore, container, false);
        return contentView_;
    }

    public void onDestroyView()
    {
        // Dropping the reference makes findViewById return null while the fragment outlives its
        // view.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        userUtils = UserUtils_.getInstance_(getActivity());
        shareUtils = ShareUtils_.getInstance_(getActivity());
        adapter = InjectedFeedAdapter.create(getActivity());
        feedBiz = BackgroundFeedRepository.create(getActivity());
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged with this fragment as the view source, which binds the child
        // views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews)
    {
        mListView = (ListView)hasViews.findViewById(R.id.mListView);
        mEmptyView = hasViews.findViewById(R.id.mEmptyView);
        mLoadingView = (ImageView)hasViews.findViewById(R.id.mLoadingView);
        mSwipeLayout = (SwipeRefreshLayout)hasViews.findViewById(R.id.mSwipeLayout);
        mErrorView = hasViews.findViewById(R.id.mErrorView);
        // If the layout has no error view, no click handler is attached.
        if(mErrorView != null)
            mErrorView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view)
                {
                    mErrorView();
                }

            }
);
        // Called after all lookups, so afterViews sees the bound fields; any of them is still null
        // if the layout lacks that id.
        afterViews();
    }

    public void arrayCallBack(final int type, final List<?> list)
    {
        // Posting defers the base handler to the main thread, even when this is already called on
        // the main thread.
        handler_.post(new Runnable() {

            public void run()
            {
                HomeExploreFragment_.super.arrayCallBack(type, list);
            }

        }
);
    }

    public void objectCallBack(final int type, final Object object)
    {
        handler_.post(new Runnable() {

            public void run()
            {
                HomeExploreFragment_.super.objectCallBack(type, object);
            }

        }
);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, HomeExploreFragment>
    {

        public HomeExploreFragment build()
        {
            HomeExploreFragment_ fragment_ = new HomeExploreFragment_();
            // args holds whatever the builder collected and becomes the fragment's arguments
            // bundle.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_()
        {
        }
    }

}
