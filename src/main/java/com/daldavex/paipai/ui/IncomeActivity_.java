/*
 * Binds IncomeActivity to activity_income. There are no extras, so init_ only registers this
 * instance with its own notifier while super.onCreate runs. Inflating the layout fires
 * onViewChanged, which fills the eight view fields, attaches click handlers for tvOut and both
 * title-bar buttons, and calls afterViews. IntentBuilder_ has no setters of its own and only
 * chooses how to launch the screen.
 */
package com.daldavex.paipai.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IncomeActivity_
    extends IncomeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Only listeners registered while this notifier was current hear its notifyViewChanged calls.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for the parent's onCreate and then restored, so
        // the registration in init_ attaches to this instance alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires the notifier, so views are bound and afterViews runs right after super.onCreate.
        setContentView(R.layout.activity_income);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change rebinds the fields and re-runs afterViews.
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    public static IncomeActivity_.IntentBuilder_ intent(Context context) {
        return new IncomeActivity_.IntentBuilder_(context);
    }

    public static IncomeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new IncomeActivity_.IntentBuilder_(fragment);
    }

    public static IncomeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IncomeActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // From Eclair on the platform dispatches onBackPressed itself; older SDKs forward only the
        // first, non-repeated back press here.
        if (SdkVersionHelper.getSdkInt() < android.os.Build.VERSION_CODES.ECLAIR) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                    break;
                default: {
                    break;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // afterViews needs title, id_left_btn and id_right_btn to be non-null; the click hookups
        // below skip any view that is missing.
        title = ((TextView) hasViews.findViewById(R.id.title));
        tvOut = ((TextView) hasViews.findViewById(R.id.tvOut));
        id_right_btn = ((TextView) hasViews.findViewById(R.id.id_right_btn));
        todayIncome = ((TextView) hasViews.findViewById(R.id.todayIncome));
        tvAllOutCount = ((TextView) hasViews.findViewById(R.id.tvAllOutCount));
        id_left_btn = ((ImageView) hasViews.findViewById(R.id.id_left_btn));
        totalIncome = ((TextView) hasViews.findViewById(R.id.totalIncome));
        tvIncomeCount = ((TextView) hasViews.findViewById(R.id.tvIncomeCount));
        // tvOut opens no screen; its click only shows the no-revenue toast.
        if (tvOut!= null) {
            tvOut.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IncomeActivity_.this.tvOut();
                }

            });
        }
        // Wired even though afterViews hides this button, so the handler fires only if the button
        // is shown again.
        if (id_right_btn!= null) {
            id_right_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IncomeActivity_.this.id_right_btn();
                }

            });
        }
        if (id_left_btn!= null) {
            id_left_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IncomeActivity_.this.id_left_btn();
                }

            });
        }
        // Runs after all lookups and listeners, so every field afterViews touches is already set.
        afterViews();
    }

    /**
     * Has no extra setters; callers just use start or startForResult.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, IncomeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), IncomeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), IncomeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Support fragment, then platform fragment, then the context; only an Activity context
            // gets a result back, and lastOptions goes only to calls that accept it.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    if (android.os.Build.VERSION.SDK_INT >= 16) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (android.os.Build.VERSION.SDK_INT >= 16) {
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
