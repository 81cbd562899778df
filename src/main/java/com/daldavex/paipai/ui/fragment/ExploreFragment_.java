/*
 * Subclass of ExploreFragment that inflates fragment_explore, creates its helpers, binds views and
 * click handlers, and moves both object and array callbacks onto the main thread. onCreate makes
 * this fragment's notifier current while init_ registers the listener. init_ also builds
 * shareUtils, the fetcher, the adapter, and the user, error, feed and base API objects from the
 * activity. After onViewCreated fires the notifier, onViewChanged looks up the list, error,
 * loading, empty and swipe views inside the content view, attaches three click handlers and calls
 * afterViews last. builder() makes new instances that carry the collected arguments.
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
import com.daldavex.paipai.adapter.DefaultFeedTagListAdapter;
import com.daldavex.paipai.apis.BaseApi_;
import com.daldavex.paipai.apis.factory.ApiFactory;
import com.daldavex.paipai.biz.ApiFetcherImpl;
import com.daldavex.paipai.biz.BackgroundFeedRepository;
import com.daldavex.paipai.biz.BackgroundUserApi;
import com.daldavex.paipai.utils.ShareUtils_;

import java.util.List;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExploreFragment_ extends ExploreFragment implements HasViews, OnViewChangedListener {
   private View contentView_;
   private final OnViewChangedNotifier onViewChangedNotifier_;
   private Handler handler_;

   public ExploreFragment_() {
      this.onViewChangedNotifier_ = new OnViewChangedNotifier();
      this.handler_ = new Handler(Looper.getMainLooper());
   }

   public void onCreate(Bundle savedInstanceState) {
      OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
      this.init_(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousNotifier_);
   }

   public View findViewById(int id) {
      // Searches only the content view; returns null before onCreateView and after onDestroyView.
      return this.contentView_ == null?null:this.contentView_.findViewById(id);
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // fragment_explore is inflated only when the parent returns no view of its own.
      this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
      if(this.contentView_ == null) {
         this.contentView_ = inflater.inflate(R.layout.fragment_explore, container, false);
      }

      return this.contentView_;
   }

   public void onDestroyView() {
      this.contentView_ = null;
      super.onDestroyView();
   }

   private void init_(Bundle savedInstanceState) {
      // Registered while onCreate has this fragment's notifier current, so notifyViewChanged in
      // onViewCreated reaches onViewChanged.
      OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener)this);
      // Every helper here is built from getActivity(), so the fragment must be attached when
      // onCreate runs.
      this.shareUtils = ShareUtils_.getInstance_(this.getActivity());
      this.disBiz = ApiFetcherImpl.create(this.getActivity());
      this.adapter = DefaultFeedTagListAdapter.create(this.getActivity());
      this.mineBiz = BackgroundUserApi.getInstance(this.getActivity());
      this.errorHandler = ApiFactory.create(this.getActivity());
      this.feedBiz = BackgroundFeedRepository.create(this.getActivity());
      this.baseApi = new BaseApi_(this.getActivity());
   }

   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.onViewChangedNotifier_.notifyViewChanged((HasViews)this);
   }

   public static FragmentBuilder_ builder() {
      return new FragmentBuilder_();
   }

   public void onViewChanged(HasViews hasViews) {
      this.mListView = (ListView)hasViews.findViewById(R.id.mListView);
      this.mErrorView = hasViews.findViewById(R.id.mErrorView);
      this.mLoadingView = (ImageView)hasViews.findViewById(R.id.mLoadingView);
      this.mEmptyView = hasViews.findViewById(R.id.mEmptyView);
      this.mSwipeLayout = (SwipeRefreshLayout)hasViews.findViewById(R.id.mSwipeLayout);
      if(this.mErrorView != null) {
         this.mErrorView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               ExploreFragment_.this.mErrorView();
            }
         });
      }

      // The search bar and right button are not kept in fields; each gets a click listener only if
      // it is found in the layout.
      View view_ = hasViews.findViewById(R.id.search_layout);
      if(view_ != null) {
         view_.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               ExploreFragment_.this.search_layout();
            }
         });
      }

      View view1_ = hasViews.findViewById(R.id.id_right_btn);
      if(view1_ != null) {
         view1_.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               ExploreFragment_.this.id_right_btn();
            }
         });
      }

      // Called after every lookup and listener, so afterViews sees all bound fields and handlers.
      this.afterViews();
   }

   // callbacks are delivered on the main thread
   public void objectCallBack(final int type, final Object model) {
      // Runs the parent's objectCallBack in a later main-looper message, so view updates happen on
      // the UI thread and never inside the fetcher's own call.
      this.handler_.post(new Runnable() {
         public void run() {
            ExploreFragment_.super.objectCallBack(type, model);
         }
      });
   }

   public void arrayCallBack(final int type, final List<?> models) {
      // Same hand-off for list results; type and models are final so the Runnable can capture
      // them.
      this.handler_.post(new Runnable() {
         public void run() {
            ExploreFragment_.super.arrayCallBack(type, models);
         }
      });
   }

   public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ExploreFragment> {
      public ExploreFragment build() {
         ExploreFragment_ fragment_ = new ExploreFragment_();
         // The arguments gathered by the builder become the fragment's arguments before it is
         // returned.
         fragment_.setArguments(this.args);
         return fragment_;
      }
   }
}
