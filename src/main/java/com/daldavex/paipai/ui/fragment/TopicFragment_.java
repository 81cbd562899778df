/*
 * Extends TopicFragment to wire up its fetcher, adapter and container around the fragment
 * lifecycle. onCreate installs this fragment's own OnViewChangedNotifier while init_ registers the
 * fragment and creates discoverBiz and adapter. onCreateView then keeps the content view, and
 * onViewCreated fires the notifier, so onViewChanged binds topicsContainer and calls afterViews,
 * which starts a fetch. findViewById searches only that kept view. arrayCallBack hands each result
 * to a main-looper Handler before the base code touches views.
 */
package com.daldavex.paipai.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.HotTopicAdapterBuilder;
import com.daldavex.paipai.biz.ApiFetcherImpl;

import java.util.List;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Injects TopicFragment's fetcher and adapter, binds its container and delivers results on the main
 * thread.
 */
public final class TopicFragment_ extends TopicFragment implements HasViews, OnViewChangedListener {
   private View contentView_;
   private final OnViewChangedNotifier onViewChangedNotifier_;
   private Handler handler_;

   public TopicFragment_() {
      this.onViewChangedNotifier_ = new OnViewChangedNotifier();
      this.handler_ = new Handler(Looper.getMainLooper());
   }

   public void onCreate(Bundle savedInstanceState) {
      // The notifier is swapped in so that the registerOnViewChangedListener call inside init_
      // lands on this fragment's notifier; the previous one is put back once onCreate is done.
      OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
      // init_ runs before super.onCreate, so discoverBiz and adapter already exist when the base
      // onCreate code runs.
      this.init_(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousNotifier_);
   }

   public View findViewById(int id) {
      // Gives null before onCreateView and after onDestroyView, so a lookup made then finds
      // nothing.
      return this.contentView_ == null?null:this.contentView_.findViewById(id);
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
      // A view returned by the superclass is used as is; only when there is none is fragment_topic
      // inflated.
      if(this.contentView_ == null) {
         this.contentView_ = inflater.inflate(R.layout.fragment_topic, container, false);
      }

      return this.contentView_;
   }

   public void onDestroyView() {
      this.contentView_ = null;
      super.onDestroyView();
   }

   private void init_(Bundle savedInstanceState) {
      OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener)this);
      this.discoverBiz = ApiFetcherImpl.create(this.getActivity());
      this.adapter = HotTopicAdapterBuilder.create(this.getActivity());
   }

   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // This triggers onViewChanged, so every new view gets a bound container and a fresh fetch
      // through afterViews.
      this.onViewChangedNotifier_.notifyViewChanged((HasViews)this);
   }

   public static FragmentBuilder_ builder() {
      return new FragmentBuilder_();
   }

   public void onViewChanged(HasViews hasViews) {
      this.topicsContainer = (LinearLayout)hasViews.findViewById(R.id.topicsContainer);
      this.afterViews();
   }

   // callbacks are delivered on the main thread
   public void arrayCallBack(final int type, final List<?> list) {
      // The fetcher may call from any thread; posting moves the base handling, which adds views,
      // onto the main thread.
      this.handler_.post(new Runnable() {
         public void run() {
            TopicFragment_.super.arrayCallBack(type, list);
         }
      });
   }

   public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, TopicFragment> {
      public TopicFragment build() {
         // build always returns this subclass, so fragments from the builder get the same wiring.
         TopicFragment_ fragment_ = new TopicFragment_();
         fragment_.setArguments(this.args);
         return fragment_;
      }
   }
}
