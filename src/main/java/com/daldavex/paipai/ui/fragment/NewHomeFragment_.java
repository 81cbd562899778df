/*
 * Binds NewHomeFragment to the fragment_new_home layout and injects its error handler,
 * repositories, utilities, adapter and API client before the superclass onCreate runs. After the
 * view is created, onViewChanged binds the empty, error, loading, swipe and list views, hooks the
 * error view's click to the superclass, and calls afterViews. Cached-data, object and array
 * callbacks are queued on the main looper before reaching the superclass.
 */
package com.daldavex.paipai.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.InjectedFeedAdapter;
import com.daldavex.paipai.apis.BaseApi_;
import com.daldavex.paipai.apis.factory.ApiFactory;
import com.daldavex.paipai.biz.BackgroundFeedRepository;
import com.daldavex.paipai.biz.BackgroundUserApi;
import com.daldavex.paipai.models.FeedBean;
import com.daldavex.paipai.utils.ShareUtils_;
import com.daldavex.paipai.utils.UserUtils_;

import java.util.List;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewHomeFragment_
    extends NewHomeFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    // Callbacks are re-posted to the main thread before reaching the superclass.
    private Handler handler_ = new Handler(Looper.getMainLooper());
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap brackets init_ so its listener registration targets this fragment's
        // notifier, and is undone once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // baseApi is built directly with its constructor, while the other collaborators come from
        // factory or getInstance methods.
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
            // Used only when the superclass supplies no view of its own.
            contentView_ = inflater.inflate(R.layout.fragment_new_home, container, false);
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
        errorHandler = ApiFactory.create(getActivity());
        feedBiz = BackgroundFeedRepository.create(getActivity());
        userUtils = UserUtils_.getInstance_(getActivity());
        adapter = InjectedFeedAdapter.create(getActivity());
        shareUtils = ShareUtils_.getInstance_(getActivity());
        mineBiz = BackgroundUserApi.getInstance(getActivity());
        baseApi = new BaseApi_(getActivity());
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static NewHomeFragment_.FragmentBuilder_ builder() {
        return new NewHomeFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // mEmptyView and mErrorView stay plain View fields, so no cast can fail for them.
        mEmptyView = hasViews.findViewById(R.id.mEmptyView);
        mErrorView = hasViews.findViewById(R.id.mErrorView);
        mLoadingView = ((ImageView) hasViews.findViewById(R.id.mLoadingView));
        mSwipeLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.mSwipeLayout));
        mListView = ((ListView) hasViews.findViewById(R.id.mListView));
        if (mErrorView!= null) {
            mErrorView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    mErrorView();
                }

            }
            );
        }
        // Runs after all five fields are bound and the error-view listener is attached.
        afterViews();
    }

    @Override
    public void showCacheHomeData(final List<FeedBean> feedBeans) {
        // The list reference is captured and handed on later; its contents are read only when the
        // queued runnable runs.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                NewHomeFragment_.super.showCacheHomeData(feedBeans);
            }

        }
        );
    }

    @Override
    public void objectCallBack(final int requestCode, final Object jsonObject) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                NewHomeFragment_.super.objectCallBack(requestCode, jsonObject);
            }

        }
        );
    }

    @Override
    public void arrayCallBack(final int requestCode, final List<?> jsonObjects) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                NewHomeFragment_.super.arrayCallBack(requestCode, jsonObjects);
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<NewHomeFragment_.FragmentBuilder_, NewHomeFragment>
    {


        @Override
        public NewHomeFragment build() {
            // The instance is always this subclass, even though build declares NewHomeFragment as
            // its return type.
            NewHomeFragment_ fragment_ = new NewHomeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
