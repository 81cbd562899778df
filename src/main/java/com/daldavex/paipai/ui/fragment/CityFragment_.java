/*
 * Subclass of CityFragment that inflates fragment_city, creates discoverBiz and adapter, binds
 * mGridView and hands fetch results to the main thread. In onCreate its notifier is current while
 * init_ registers the listener and builds the collaborators. onViewCreated fires the notifier, and
 * onViewChanged binds the grid and calls afterViews, which sets the fetcher's callback before
 * onActivityCreated starts the fetch. New instances come from builder(), which copies the
 * arguments onto them.
 */
package com.daldavex.paipai.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.InjectedCityListAdapter;
import com.daldavex.paipai.biz.ApiFetcherImpl;

import java.util.List;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CityFragment_ extends CityFragment implements HasViews, OnViewChangedListener {
   private View contentView_;
   private final OnViewChangedNotifier onViewChangedNotifier_;
   private Handler handler_;

   public CityFragment_() {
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
      // Looks only inside the view from onCreateView; returns null once onDestroyView has cleared
      // it.
      return this.contentView_ == null?null:this.contentView_.findViewById(id);
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
      if(this.contentView_ == null) {
         this.contentView_ = inflater.inflate(R.layout.fragment_city, container, false);
      }

      return this.contentView_;
   }

   public void onDestroyView() {
      this.contentView_ = null;
      super.onDestroyView();
   }

   private void init_(Bundle savedInstanceState) {
      OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener)this);
      // Created from getActivity(), so the fragment must be attached during onCreate.
      this.discoverBiz = ApiFetcherImpl.create(this.getActivity());
      this.adapter = InjectedCityListAdapter.create(this.getActivity());
   }

   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.onViewChangedNotifier_.notifyViewChanged((HasViews)this);
   }

   public static FragmentBuilder_ builder() {
      return new FragmentBuilder_();
   }

   public void onViewChanged(HasViews hasViews) {
      this.mGridView = (GridView)hasViews.findViewById(R.id.mGridView);
      // afterViews runs here, so setCallback happens before onActivityCreated calls getRegionCity.
      this.afterViews();
   }

   // callbacks are delivered on the main thread
   public void arrayCallBack(final int type, final List<?> models) {
      // Posted to the main looper, so CityFragment.arrayCallBack runs later in its own message
      // even when the fetcher answers from another thread.
      this.handler_.post(new Runnable() {
         public void run() {
            CityFragment_.super.arrayCallBack(type, models);
         }
      });
   }

   public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, CityFragment> {
      public CityFragment build() {
         CityFragment_ fragment_ = new CityFragment_();
         fragment_.setArguments(this.args);
         return fragment_;
      }
   }
}
