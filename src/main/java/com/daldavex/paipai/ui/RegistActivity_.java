/*
 * Extends RegistActivity with the view binding, click wiring and setup it relies on, through the
 * AndroidAnnotations notifier API. onCreate installs this instance's notifier, registers as its
 * listener and obtains userBiz before the parent's onCreate. It then restores the previous
 * notifier and sets the registration layout. Each setContentView overload fires onViewChanged,
 * which looks up twelve views, attaches click handlers that call the parent's methods and finishes
 * with afterViews. objectCallBack re-posts results to the main thread, and IntentBuilder_ starts
 * this screen from a context or a fragment.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.biz.AccountRequesterAsync;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegistActivity_ extends RegistActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance; every setContentView overload fires it, so a new layout always
     * leads to rebinding and another afterViews call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Main-looper handler used by objectCallBack to move results onto the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so the registration in init_ attaches here, not
        // to whichever notifier another screen left installed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must precede super.onCreate and the layout, since afterViews calls userBiz.setCallback
        // and would fail on a null userBiz.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restored before setContentView; the overrides notify onViewChangedNotifier_ directly, so
        // binding does not depend on the static current notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged through the override below, so afterViews runs inside this call.
        setContentView(R.layout.activity_regist);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Requires a Context, so it is obtained here rather than at field initialisation.
        userBiz = AccountRequesterAsync.getInstance(this);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry points for opening this screen; with no extras defined, the Intent carries only the
     * target class.
     */
    public static RegistActivity_.IntentBuilder_ intent(Context context) {
        return new RegistActivity_.IntentBuilder_(context);
    }

    public static RegistActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new RegistActivity_.IntentBuilder_(fragment);
    }

    public static RegistActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new RegistActivity_.IntentBuilder_(fragment);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back key on SDK < 5 goes through onBackPressed
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Assigns all twelve view fields first, then wires handlers, so any click handler or
     * afterViews sees the complete set.
     */
    public void onViewChanged(HasViews hasViews) {
        girlBtn = hasViews.findViewById(R.id.girlBtn);
        title = ((TextView) hasViews.findViewById(R.id.title));
        avatarIv = ((ImageView) hasViews.findViewById(R.id.avatarIv));
        ivGirlCheck = ((ImageView) hasViews.findViewById(R.id.ivGirlCheck));
        nickNameEt = ((EditText) hasViews.findViewById(R.id.nickNameEt));
        id_right_btn = ((TextView) hasViews.findViewById(R.id.id_right_btn));
        mobileEt = ((EditText) hasViews.findViewById(R.id.mobileEt));
        id_left_btn = ((ImageView) hasViews.findViewById(R.id.id_left_btn));
        boyBtn = hasViews.findViewById(R.id.boyBtn);
        countryNameTv = ((TextView) hasViews.findViewById(R.id.countryNameTv));
        ivBoyCheck = ((ImageView) hasViews.findViewById(R.id.ivBoyCheck));
        passwordEt = ((EditText) hasViews.findViewById(R.id.passwordEt));
        // Views absent from the layout come back null and get no listener; each handler only
        // forwards to the same-named method on RegistActivity.
        if (avatarIv!= null) {
            avatarIv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RegistActivity_.this.avatarIv();
                }

            }
            );
        }
        if (countryNameTv!= null) {
            countryNameTv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RegistActivity_.this.countryNameTv();
                }

            }
            );
        }
        if (id_right_btn!= null) {
            id_right_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RegistActivity_.this.id_right_btn();
                }

            }
            );
        }
        if (girlBtn!= null) {
            girlBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RegistActivity_.this.girlBtn();
                }

            }
            );
        }
        if (id_left_btn!= null) {
            id_left_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RegistActivity_.this.id_left_btn();
                }

            }
            );
        }
        if (boyBtn!= null) {
            boyBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RegistActivity_.this.boyBtn();
                }

            }
            );
        }
        // Last step, so the parent can use title, id_left_btn, id_right_btn and countryNameTv
        // right away.
        afterViews();
    }

    /**
     * Calls from userBiz may come from another thread; posting defers the parent's progress cancel
     * and screen start to the main thread, after this method returns.
     */
    public void objectCallBack(final int type, final Object data) {
        handler_.post(new Runnable() {


            public void run() {
                RegistActivity_.super.objectCallBack(type, data);
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<RegistActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RegistActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The host activity is the Intent's context, while the fragment is kept so
            // startForResult returns the result to it.
            super(fragment.getActivity(), RegistActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RegistActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment first, then the framework fragment, whose options are passed
         * only on Jelly Bean or later. Next comes an Activity context through ActivityCompat. A
         * plain Context is started without requestCode, since it cannot receive a result.
         */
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

    }

}
