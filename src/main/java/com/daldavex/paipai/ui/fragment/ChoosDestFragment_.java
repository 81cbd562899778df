/*
 * Subclass of ChoosDestFragment that inflates fragment_choose_dest, creates the fetcher and
 * adapter, binds views and handlers, and moves fetch callbacks onto the main thread. While this
 * fragment's notifier is current, onCreate runs init_, which registers the listener and builds
 * disBiz and adapter, so both exist before onActivityCreated uses them. onViewCreated fires the
 * notifier, and onViewChanged then looks views up through findViewById, which searches only the
 * view returned by onCreateView. Instances are made through builder(), which passes the collected
 * arguments on.
 */
package com.daldavex.paipai.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.InjectedCountryListAdapter;
import com.daldavex.paipai.biz.ApiFetcherImpl;
import com.daldavex.paipai.models.DestinationBannerBean;

import java.util.List;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChoosDestFragment_ extends ChoosDestFragment implements HasViews, OnViewChangedListener {
   private View contentView_;
   private final OnViewChangedNotifier onViewChangedNotifier_;
   private Handler handler_;

   public ChoosDestFragment_() {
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
      // Returns null while no content view exists, that is before onCreateView or after
      // onDestroyView.
      return this.contentView_ == null?null:this.contentView_.findViewById(id);
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // A view returned by the parent is kept; the layout is inflated only when the parent gives
      // null.
      this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
      if(this.contentView_ == null) {
         this.contentView_ = inflater.inflate(R.layout.fragment_choose_dest, container, false);
      }

      return this.contentView_;
   }

   public void onDestroyView() {
      // Cleared before the parent call so that later lookups return null instead of views from the
      // destroyed hierarchy.
      this.contentView_ = null;
      super.onDestroyView();
   }

   private void init_(Bundle savedInstanceState) {
      OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener)this);
      // Both collaborators are built from getActivity(), so the fragment has to be attached when
      // onCreate runs.
      this.disBiz = ApiFetcherImpl.create(this.getActivity());
      this.adapter = InjectedCountryListAdapter.create(this.getActivity());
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
      this.mLoadingView = (ImageView)hasViews.findViewById(R.id.mLoadingView);
      this.title = (TextView)hasViews.findViewById(R.id.title);
      this.mErrorView = hasViews.findViewById(R.id.mErrorView);
      if(this.mErrorView != null) {
         this.mErrorView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               ChoosDestFragment_.this.mErrorView();
            }
         });
      }

      if(this.mListView != null) {
         this.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // The cast assumes the adapter holds DestinationBannerBean items.
               ChoosDestFragment_.this.mListViewItemClicked((DestinationBannerBean)parent.getAdapter().getItem(position));
            }
         });
      }

   }

   // callbacks are delivered on the main thread
   public void arrayCallBack(final int type, final List<?> models) {
      // Posting instead of calling directly means the parent runs in a later main-looper message,
      // even when the fetcher already answers on the main thread.
      this.handler_.post(new Runnable() {
         public void run() {
            ChoosDestFragment_.super.arrayCallBack(type, models);
         }
      });
   }

   public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ChoosDestFragment> {
      public ChoosDestFragment build() {
         // The instance is this subclass, so the wiring above applies, though callers see it
         // through the ChoosDestFragment type.
         ChoosDestFragment_ fragment_ = new ChoosDestFragment_();
         fragment_.setArguments(this.args);
         return fragment_;
      }
   }
}
