/*
 * Supplies ChatActivity's notification service, collaborators, extras, views and listeners at
 * runtime, and moves three of its callbacks onto the main thread. onCreate makes its own notifier
 * current while init_ and the base onCreate run, so the listener registered in init_ lands on it.
 * setContentView then notifies it, and onViewChanged binds thirteen views. It attaches five button
 * click handlers, plus a click handler and a text watcher on the comment box, and calls afterViews
 * last. IntentBuilder_ writes toId, uuid and nick under the three extra keys that injectExtras_
 * reads back.
 */
package com.daldavex.paipai.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.InjectedChatMsgAdapter;
import com.daldavex.paipai.biz.MessageRequest;
import com.daldavex.paipai.biz.RewardPresenterImpl;
import com.daldavex.paipai.models.RewardBean;
import com.daldavex.paipai.receiver.ChatDaoUtilsSingleton;
import com.daldavex.paipai.receiver.IMUtilsSingleton;
import com.daldavex.paipai.utils.UserUtils_;
import com.daldavex.paipai.views.EmoticonsEditText;
import com.daldavex.paipai.views.GifMovieView;
import com.daldavex.paipai.views.PullToRefreshView;
import com.daldavex.paipai.views.RewardPopWindow_;
import com.daldavex.paipai.wxapi.WxPayUtils_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds the injected beans, extras, views, clicks, text watching and main-thread dispatch that the
 * annotations on ChatActivity ask for. Start this class so that all of this runs.
 */
public final class ChatActivity_ extends ChatActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Keys shared by the builder setters and injectExtras_. A missing key leaves its field
     * unchanged.
     */
    public static final String TO_ID_EXTRA = "toId";
    public static final String UUID_EXTRA = "uuid";
    public static final String NICK_EXTRA = "nick";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Main-looper handler shared by the three re-posting overrides.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // All collaborators and extras are set up here, before the base onCreate and before any
        // view exists.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView, which triggers onViewChanged.
        setContentView(R.layout.activity_chat);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Taken from the system, while the other collaborators come from their own factories or
        // singletons.
        notificationManager = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
        adapter = InjectedChatMsgAdapter.create(this);
        chatDaoUtils = ChatDaoUtilsSingleton.getInstance(this);
        messageBiz = MessageRequest.create(this);
        imUtils = IMUtilsSingleton.getInstance(this);
        userUtils = UserUtils_.getInstance_(this);
        payBiz = RewardPresenterImpl.newInstance(this);
        wxPayUtils = WxPayUtils_.getInstance_(this);
        popWindow = RewardPopWindow_.getInstance_(this);
        // Extras are read last in init_, so toId, uuid and nick are ready before afterViews.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so views are rebound whichever overload is used.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only on SDK levels below 5 is the first back press sent to onBackPressed.
        if ((SdkVersionHelper.getSdkInt() < 5)
            && (keyCode == KeyEvent.KEYCODE_BACK)
            && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The two header buttons are found by the header_left and header_right ids, not by ids
        // matching their field names.
        id_left_btn = ((ImageView) hasViews.findViewById(R.id.header_left));
        id_right_btn = ((ImageView) hasViews.findViewById(R.id.header_right));
        title = ((TextView) hasViews.findViewById(R.id.title));
        edit_user_comment = ((EmoticonsEditText) hasViews.findViewById(R.id.edit_user_comment));
        btn_chat_add = ((Button) hasViews.findViewById(R.id.btn_chat_add));
        btn_chat_send = ((Button) hasViews.findViewById(R.id.btn_chat_send));
        btn_chat_emo = ((Button) hasViews.findViewById(R.id.btn_chat_emo));
        layout_emo = hasViews.findViewById(R.id.layout_emo);
        pager_emo = ((ViewPager) hasViews.findViewById(R.id.pager_emo));
        layout_more = hasViews.findViewById(R.id.layout_more);
        mPullRefresh = ((PullToRefreshView) hasViews.findViewById(R.id.mPullRefresh));
        mListView = ((ListView) hasViews.findViewById(R.id.mListView));
        mGifMovieView = ((GifMovieView) hasViews.findViewById(R.id.mGifMovieView));
        // Each listener is attached only when its view was found. A click calls the method named
        // after the view.
        if (id_right_btn != null) {
            id_right_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ChatActivity_.this.id_right_btn();
                }

            });
        }
        if (id_left_btn != null) {
            id_left_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ChatActivity_.this.id_left_btn();
                }

            });
        }
        if (btn_chat_add != null) {
            btn_chat_add.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ChatActivity_.this.btn_chat_add();
                }

            });
        }
        if (btn_chat_emo != null) {
            btn_chat_emo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ChatActivity_.this.btn_chat_emo();
                }

            });
        }
        if (btn_chat_send != null) {
            btn_chat_send.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ChatActivity_.this.btn_chat_send();
                }

            });
        }
        // The comment box gets both this click handler and, below, a text watcher.
        if (edit_user_comment != null) {
            edit_user_comment.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ChatActivity_.this.edit_user_comment();
                }

            });
        }
        {
            // Looked up again as a TextView so the watcher can pass it along. Only onTextChanged
            // forwards, and it passes before ahead of start.
            final TextView view = ((TextView) hasViews.findViewById(R.id.edit_user_comment));
            if (view != null) {
                view.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        ChatActivity_.this.edit_user_commentTextChanged(s, view, before, start, count);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                });
            }
        }
        // afterViews runs last, once every bound field is ready.
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(TO_ID_EXTRA)) {
                // toId is read as a long, uuid and nick as strings. Any key that is absent leaves
                // its field at its previous value.
                toId = extras_.getLong(TO_ID_EXTRA);
            }
            if (extras_.containsKey(UUID_EXTRA)) {
                uuid = extras_.getString(UUID_EXTRA);
            }
            if (extras_.containsKey(NICK_EXTRA)) {
                nick = extras_.getString(NICK_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent refreshes the three extras; nothing else is redone here.
        injectExtras_();
    }

    @Override
    void loginIMServerSuccess() {
        // The login result is re-posted, so the base method runs on the main looper.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ChatActivity_.super.loginIMServerSuccess();
            }

        });
    }

    @Override
    public void objectCallBack(final int type, final Object object) {
        // type and object are final so the Runnable can capture them for the base method on the
        // main looper.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ChatActivity_.super.objectCallBack(type, object);
            }

        });
    }

    @Override
    public void rewardResult(final RewardBean reward) {
        // The reward is captured and handed to the base method on the main looper.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ChatActivity_.super.rewardResult(reward);
            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ChatActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ChatActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ChatActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Prefers a support fragment, then a platform fragment, then an Activity context. Any
            // other context starts the screen without a result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // Launch options are passed only from Jelly Bean on, where this overload
                    // exists.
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
         * Each setter stores its value under the matching key and returns the builder, so calls
         * can be chained before start.
         */
        public IntentBuilder_ toId(long toId) {
            return super.extra(TO_ID_EXTRA, toId);
        }

        public IntentBuilder_ uuid(String uuid) {
            return super.extra(UUID_EXTRA, uuid);
        }

        public IntentBuilder_ nick(String nick) {
            return super.extra(NICK_EXTRA, nick);
        }

    }

}
