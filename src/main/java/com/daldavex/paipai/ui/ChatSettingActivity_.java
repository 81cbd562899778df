/*
 * Extends the chat settings screen to bind its views, read the uuid extra and run the blacklist
 * calls on BackgroundExecutor. onCreate installs this instance's view-change notifier while init_
 * registers the activity as a listener. setContentView then sets the layout and triggers
 * onViewChanged, which finds the views, attaches click listeners and calls afterViews. The nested
 * IntentBuilder_ builds the Intent that starts this screen, carrying the uuid under the "uuid"
 * key.
 */
package com.daldavex.paipai.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.receiver.ChatDaoUtilsSingleton;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatSettingActivity_
        extends ChatSettingActivity
        implements HasViews, OnViewChangedListener {

    public final static String UUID_EXTRA = "uuid";

    /**
     * Notifier owned by this instance; only listeners registered while it is installed as the
     * current notifier receive its notifications.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping this instance's notifier in around init_ and super.onCreate makes the
        // registration in init_ land on it. The previous notifier is restored afterwards so other
        // code keeps its own.
        OnViewChangedNotifier onViewChangedNotifier_previous = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_previous);
        // The layout is set after the notifier is restored, and through the overridden
        // setContentView this fires onViewChanged.
        setContentView(R.layout.activity_chat_setting);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Shared instance obtained from ChatDaoUtilsSingleton, with this activity as the context.
        chatDaoUtils = ChatDaoUtilsSingleton.getInstance(this);
        injectExtras_();
    }

    /**
     * Each setContentView variant notifies listeners after the content is set, so the view fields
     * are looked up again whenever the content changes.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static ChatSettingActivity_.IntentBuilder_ intent(Context context) {
        return new ChatSettingActivity_.IntentBuilder_(context);
    }

    public static ChatSettingActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ChatSettingActivity_.IntentBuilder_(supportFragment);
    }

    public static ChatSettingActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ChatSettingActivity_.IntentBuilder_(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK level 5, the first press of the back key is routed to onBackPressed here and
        // repeats are ignored. The event is still passed on to the base class.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Binds the four views by id. A click listener is attached only to a view that was found.
     * afterViews runs last, after every field it reads has been looked up.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        id_right_btn = ((TextView) hasViews.findViewById(R.id.id_right_btn));
        title = ((TextView) hasViews.findViewById(R.id.title));
        switchBtn = ((Switch) hasViews.findViewById(R.id.switchBtn));
        id_left_btn = ((ImageView) hasViews.findViewById(R.id.id_left_btn));

        if (id_left_btn != null) {
            id_left_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChatSettingActivity_.this.id_left_btn();
                }
            });
        }

        if (switchBtn != null) {
            switchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChatSettingActivity_.this.switchBtn();
                }
            });
        }
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // uuid keeps its earlier value when the intent has no extras or no "uuid" key.
        if (extras_ != null && extras_.containsKey(UUID_EXTRA)) {
            uuid = extras_.getString(UUID_EXTRA);
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reading the extras again keeps uuid in step with an intent supplied later through
        // setIntent.
        super.setIntent(newIntent);
        injectExtras_();
    }


    @Override
    public void remoteFromBlackList() {
        // Hands the base removal to BackgroundExecutor and returns at once instead of running on
        // the caller's thread. Any throwable from it goes to the default uncaught exception
        // handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ChatSettingActivity_.super.remoteFromBlackList();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void addToBlackList() {
        // Mirrors remoteFromBlackList for the add path: the base add runs on BackgroundExecutor,
        // and throwables go to the default handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ChatSettingActivity_.super.addToBlackList();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder for the launch intent. The constructor that is used sets at most one of the two
     * fragment fields; the Context constructor sets neither.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ChatSettingActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ChatSettingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ChatSettingActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ChatSettingActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Starts the screen for a result through the support fragment if one is set, else the
         * platform fragment, else the context. Options are passed on Jelly Bean and later and
         * through ActivityCompat. A context that is not an Activity starts the screen without the
         * request code.
         */
        @Override
        public void startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }

        /**
         * Stores uuid under the same key that injectExtras_ reads.
         */
        public ChatSettingActivity_.IntentBuilder_ uuid(String uuid) {
            return super.extra("uuid", uuid);
        }
    }
}
