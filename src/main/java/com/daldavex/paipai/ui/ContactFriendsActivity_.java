/*
 * Subclass of ContactFriendsActivity that fills its helper fields and views and decides which
 * thread each step runs on. onCreate calls init_ to create the helpers, then setContentView; that
 * call notifies onViewChanged, which binds every view, wires the back button and calls afterViews.
 * Display callbacks are reposted to the main looper. getContactList and readAllContacts run
 * through BackgroundExecutor, so the provider queries and JSON parsing happen off the UI thread
 * and their results come back through the posted uploadMobileList or showReadContactsError.
 * IntentBuilder_ builds the intent that starts this class from a context or a fragment.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.InjectedUserListAdapter;
import com.daldavex.paipai.biz.AccountRequesterAsync;
import com.daldavex.paipai.biz.BackgroundUserApi;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.utils.ShareUtils_;
import com.daldavex.paipai.utils.UserUtils_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContactFriendsActivity_ extends
        ContactFriendsActivity implements HasViews,
        OnViewChangedListener {

    /**
     * This activity's own notifier; init_ registers onViewChanged on it, and every setContentView
     * overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread no matter which thread
     * calls the overridden callbacks.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is made the current one while init_ and super.onCreate run, so
        // registerOnViewChangedListener attaches to it; the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after init_, so mineBiz, adapter and the other helpers already exist when
        // onViewChanged reaches afterViews.
        setContentView(R.layout.activity_contact_friends);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        shareUtils = ShareUtils_.getInstance_(this);
        mineBiz = BackgroundUserApi.getInstance(this);
        adapter = InjectedUserListAdapter.create(this);
        userUtils = UserUtils_.getInstance_(this);
        userBiz = AccountRequesterAsync.getInstance(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after the layout is attached, because onViewChanged looks
        // views up by id and would get null before that.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static ContactFriendsActivity_.IntentBuilder_ intent(Context context) {
        return new ContactFriendsActivity_.IntentBuilder_(context);
    }

    public static ContactFriendsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ContactFriendsActivity_.IntentBuilder_(fragment);
    }

    public static ContactFriendsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ContactFriendsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK levels below 5, the first back press is turned into onBackPressed; the key event
        // is still passed on to the superclass.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout comes back null; only id_left_btn is checked before use.
        mErrorView = hasViews.findViewById(R.id.mErrorView);
        mContactReadError = hasViews.findViewById(R.id.mContactReadError);
        id_left_btn = (ImageView) hasViews.findViewById(R.id.id_left_btn);
        mListView = (ListView) hasViews.findViewById(R.id.mListView);
        mEmptyView = (ImageView) hasViews.findViewById(R.id.mEmptyView);
        mLoadingView = (ImageView) hasViews.findViewById(R.id.mLoadingView);
        title = (TextView) hasViews.findViewById(R.id.title);
        if (id_left_btn != null) {
            id_left_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContactFriendsActivity_.this.id_left_btn();
                }
            });
        }
        // afterViews runs last, once every view field is set, because it uses the views and starts
        // loading.
        afterViews();
    }

    @Override
    public void uploadMobileList() {
        // Posted rather than run directly, because the background getContactList and
        // readAllContacts tasks call it and it touches views.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ContactFriendsActivity_.super.uploadMobileList();
            }
        });
    }

    @Override
    public void objectCallBack(final int method, final Object obj) {
        // Callers may be on any thread; posting keeps the view updates on the UI thread and in the
        // order the calls were made.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ContactFriendsActivity_.super.objectCallBack(method, obj);
            }
        });
    }

    @Override
    public void showReadContactsError() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ContactFriendsActivity_.super.showReadContactsError();
            }
        });
    }

    @Override
    public void friendsResult(final List<UserDetailBean> users) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ContactFriendsActivity_.super.friendsResult(users);
            }
        });
    }

    @Override
    public void getContactList() {
        // Runs the superclass method off the UI thread; any Throwable goes to the default
        // uncaught-exception handler and is not returned to loadData.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ContactFriendsActivity_.super.getContactList();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void readAllContacts() {
        // Same pattern as getContactList: the provider queries run in the background and the
        // caller returns at once, so loadData's catch never sees failures from here.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ContactFriendsActivity_.super.readAllContacts();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the intent for ContactFriendsActivity_; the constructor used decides what
     * startForResult launches from.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * The matching constructor sets at most one of these two; both stay null with the Context
         * constructor.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ContactFriendsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ContactFriendsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ContactFriendsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Launch order is support fragment, then framework fragment, then an Activity context;
            // lastOptions is passed wherever that call takes options, which for a framework
            // fragment or a plain context means SDK 16 and up.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot start for a result, so requestCode is
                        // dropped and the intent is started normally.
                        if (Build.VERSION.SDK_INT >= 16) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }
    }
}
