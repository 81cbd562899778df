/*
 * Subclass of ZuCheActivity that binds its views and click handling, and offers builders for
 * launching it. onCreate makes this activity's own OnViewChangedNotifier current while init_ and
 * the parent onCreate run, so the listener registered in init_ lands on this activity's notifier.
 * It then restores the previous notifier and inflates activity_zuche. Each setContentView overload
 * fires that notifier, which calls onViewChanged to look up title, id_left_btn and browser, attach
 * the left-button handler and call afterViews. Launching goes through the static intent methods,
 * whose IntentBuilder_ records whether it came from a context, a platform fragment or a support
 * fragment.
 */
package com.daldavex.paipai.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("SetJavaScriptEnabled")
public final class ZuCheActivity_ extends ZuCheActivity implements HasViews, OnViewChangedListener {
   /**
    * One notifier per instance; init_ registers this activity on it and each setContentView
    * overload fires it.
    */
   private final OnViewChangedNotifier onViewChangedNotifier_;

   public ZuCheActivity_() {
      this.onViewChangedNotifier_ = new OnViewChangedNotifier();
   }

   public void onCreate(Bundle savedInstanceState) {
      // replaceNotifier hands back the notifier that was current so it can be put back after
      // super.onCreate; registrations made in between belong to this activity.
      OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
      this.init_(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousNotifier_);
      // Runs after the previous notifier is restored, but the override below fires this instance's
      // own field, so onViewChanged still runs once the layout is in place.
      this.setContentView(R.layout.activity_zuche);
   }

   private void init_(Bundle savedInstanceState) {
      OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener)this);
   }

   public void setContentView(int layoutResID) {
      super.setContentView(layoutResID);
      this.onViewChangedNotifier_.notifyViewChanged((HasViews)this);
   }

   public void setContentView(View view, ViewGroup.LayoutParams params) {
      super.setContentView(view, params);
      this.onViewChangedNotifier_.notifyViewChanged((HasViews)this);
   }

   public void setContentView(View view) {
      super.setContentView(view);
      this.onViewChangedNotifier_.notifyViewChanged((HasViews)this);
   }

   public static IntentBuilder_ intent(Context context) {
      return new IntentBuilder_(context);
   }

   public static IntentBuilder_ intent(Fragment fragment) {
      return new IntentBuilder_(fragment);
   }

   public static IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
      return new IntentBuilder_(fragmentSupport);
   }

   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // devices below API 5 do not route the back key to onBackPressed themselves
      if(SdkVersionHelper.getSdkInt() < 5 && keyCode == 4 && event.getRepeatCount() == 0) {
         this.onBackPressed();
      }

      return super.onKeyDown(keyCode, event);
   }

   /**
    * afterViews is called last so it sees title, id_left_btn and browser already bound. A view
    * missing from the layout leaves its field null, and for the left button no click listener is
    * attached.
    */
   public void onViewChanged(HasViews hasViews) {
      this.title = (TextView)hasViews.findViewById(R.id.title);
      this.id_left_btn = (ImageView)hasViews.findViewById(R.id.id_left_btn);
      this.browser = (WebView)hasViews.findViewById(R.id.browser);
      if(this.id_left_btn != null) {
         this.id_left_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               ZuCheActivity_.this.id_left_btn();
            }
         });
      }

      this.afterViews();
   }

   /**
    * The fragment constructors take their context from getActivity(), so a fragment must be
    * attached when the builder is made.
    */
   public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
      private Fragment fragment;
      private android.support.v4.app.Fragment fragmentSupport;

      public IntentBuilder_(Context context) {
         super(context, ZuCheActivity_.class);
      }

      public IntentBuilder_(Fragment fragment) {
         super(fragment.getActivity(), ZuCheActivity_.class);
         this.fragment = fragment;
      }

      public IntentBuilder_(android.support.v4.app.Fragment fragmentSupport) {
         super(fragmentSupport.getActivity(), ZuCheActivity_.class);
         this.fragmentSupport = fragmentSupport;
      }

      /**
       * Chooses the launcher so the result returns to the caller: a support fragment first, then a
       * platform fragment, then an Activity context. A plain Context cannot receive a result, so
       * the last two branches use startActivity and requestCode is not used.
       */
      public void startForResult(int requestCode) {
         if(this.fragmentSupport != null) {
            this.fragmentSupport.startActivityForResult(this.intent, requestCode);
         } else if(this.fragment != null) {
            // The platform Fragment overload that takes an options Bundle exists only from API 16,
            // so lastOptions is passed only there.
            if(Build.VERSION.SDK_INT >= 16) {
               this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else {
               this.fragment.startActivityForResult(this.intent, requestCode);
            }
         } else if(this.context instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
         } else if(Build.VERSION.SDK_INT >= 16) {
            this.context.startActivity(this.intent, this.lastOptions);
         } else {
            this.context.startActivity(this.intent);
         }

      }
   }
}
