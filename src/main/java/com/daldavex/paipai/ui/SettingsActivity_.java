/*
 * Subclass of SettingsActivity that wires it into AndroidAnnotations: it sets fields before the
 * parent's onCreate, binds the layout's views once content is set, and then hands control to
 * afterViews. Setting content goes through onViewChangedNotifier_, which calls onViewChanged to
 * look up widgets, collect the optional setting rows into layoutViews and attach click handlers.
 * Methods that update the screen are re-posted to the main thread through handler_. The
 * directory-size and disk-cache work is moved onto BackgroundExecutor. IntentBuilder_ starts this
 * activity from a context, a framework fragment or a support fragment.
 */
package com.daldavex.paipai.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.utils.UserUtils_;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingsActivity_ extends SettingsActivity implements HasViews, OnViewChangedListener {
    /**
     * Owned by this instance and made the current notifier only during onCreate, so the listener
     * registration in init_ lands here and not on another screen's notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so runnables posted through it run on the UI thread whatever
     * thread calls the posting method.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public SettingsActivity_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is swapped in before init_, and the previous one is restored right after
        // super.onCreate, so registration stays scoped to this activity; setContentView runs only
        // after the restore and notifies through the field directly.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        // Runs before super.onCreate so layoutViews and userUtils are already set when the
        // parent's onCreate runs.
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, which binds views and ends in afterViews, so
        // afterViews never sees unbound fields.
        this.setContentView(R.layout.activity_settings);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.layoutViews = new ArrayList();
        this.userUtils = UserUtils_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies only after the view tree is in place, so findViewById in
        // onViewChanged can resolve the layout's ids.
        super.setContentView(layoutResID);
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static SettingsActivity_.IntentBuilder_ intent(Context context) {
        return new SettingsActivity_.IntentBuilder_(context);
    }

    public static SettingsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SettingsActivity_.IntentBuilder_(fragment);
    }

    public static SettingsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new SettingsActivity_.IntentBuilder_(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only below SDK level 5 does a first, non-repeated press of key code 4 call onBackPressed
        // here; on later levels the event goes straight to the parent.
        if(SdkVersionHelper.getSdkInt() < 5) {
            switch(keyCode) {
                case 4:
                    if(event.getRepeatCount() == 0) {
                        this.onBackPressed();
                    }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Cleared first so that setting content again rebuilds the list instead of appending
        // duplicates.
        this.layoutViews.clear();
        this.id_left_btn = (ImageView)hasViews.findViewById(R.id.id_left_btn);
        this.title = (TextView)hasViews.findViewById(R.id.title);
        this.logoutBtn = (Button)hasViews.findViewById(R.id.logoutBtn);
        // Each optional row is added only if the current layout has it, so layoutViews holds zero
        // to six views in this fixed order: account bind, guiFan, agreement, about, update, clear
        // cache.
        View rootView_accountBindLayout = hasViews.findViewById(R.id.accountBindLayout);
        if(rootView_accountBindLayout != null) {
            this.layoutViews.add(rootView_accountBindLayout);
        }

        View rootView_guiFanLayout = hasViews.findViewById(R.id.guiFanLayout);
        if(rootView_guiFanLayout != null) {
            this.layoutViews.add(rootView_guiFanLayout);
        }

        View rootView_agreementLayout = hasViews.findViewById(R.id.agreementLayout);
        if(rootView_agreementLayout != null) {
            this.layoutViews.add(rootView_agreementLayout);
        }

        View rootView_aboutLayout = hasViews.findViewById(R.id.aboutLayout);
        if(rootView_aboutLayout != null) {
            this.layoutViews.add(rootView_aboutLayout);
        }

        View rootView_updateLayout = hasViews.findViewById(R.id.updateLayout);
        if(rootView_updateLayout != null) {
            this.layoutViews.add(rootView_updateLayout);
        }

        View rootView_clearCacheLayout = hasViews.findViewById(R.id.clearCacheLayout);
        if(rootView_clearCacheLayout != null) {
            this.layoutViews.add(rootView_clearCacheLayout);
        }

        // Listeners are attached only to widgets that were found; a button missing from the layout
        // stays null without failing.
        if(this.logoutBtn != null) {
            this.logoutBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SettingsActivity_.this.logoutBtn();
                }
            });
        }

        if(this.id_left_btn != null) {
            this.id_left_btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SettingsActivity_.this.id_left_btn();
                }
            });
        }

        // Called last so afterViews sees every field above already bound.
        this.afterViews();
    }

    public void showClearCacheSuccess() {
        // Posted to the main thread, so a caller on a background thread still has the parent's UI
        // update run on the UI thread; this method returns before that update happens.
        this.handler_.post(new Runnable() {
            public void run() {
                SettingsActivity_.super.showClearCacheSuccess();
            }
        });
    }

    public void showImageCacheSize(final long memoryCacheSize) {
        // memoryCacheSize is final so the runnable can capture it; the parent method receives the
        // same value later on the main thread.
        this.handler_.post(new Runnable() {
            public void run() {
                SettingsActivity_.super.showImageCacheSize(memoryCacheSize);
            }
        });
    }

    public void getPathDirSize() {
        // The parent's work runs as a BackgroundExecutor task with zero delay, so this method
        // returns at once and the parent's code runs off the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("test", 0, "") {
            public void execute() {
                try {
                    SettingsActivity_.super.getPathDirSize();
                } catch (Throwable e) {
                    // Any Throwable from the parent's work is handed to the default
                    // uncaught-exception handler instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }
        });
    }

    public void clearDiskCache() {
        // Same pattern as getPathDirSize: the parent's cache clearing runs off the UI thread, and
        // failures go to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    SettingsActivity_.super.clearDiskCache();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }
        });
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<SettingsActivity_.IntentBuilder_> {
        /**
         * At most one of the two fragment fields is set, chosen by the constructor used;
         * startForResult uses them to decide who receives the result.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SettingsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context the intent is built with.
            super(fragment.getActivity(), SettingsActivity_.class);
            this.fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SettingsActivity_.class);
            this.fragmentSupport_ = fragment;
        }

        public void startForResult(int requestCode) {
            // Precedence is support fragment, then framework fragment, then an Activity context;
            // the support-fragment path passes no options bundle.
            if(this.fragmentSupport_ != null) {
                this.fragmentSupport_.startActivityForResult(this.intent, requestCode);
            } else if(this.fragment_ != null) {
                // The startActivityForResult overload that takes an options bundle exists only
                // from API 16, so older devices drop lastOptions.
                if(Build.VERSION.SDK_INT >= 16) {
                    this.fragment_.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else {
                    this.fragment_.startActivityForResult(this.intent, requestCode);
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
