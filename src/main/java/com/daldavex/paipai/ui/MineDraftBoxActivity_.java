/*
 * Extends MineDraftBoxActivity to supply its dependencies, bind its views and clicks, and move
 * draft-box results onto the main thread. onCreate runs init_ with this instance's notifier
 * installed, so UserUtils_ and the adapter exist before super.onCreate, and then sets the
 * draft-box layout. Every setContentView overload fires onViewChanged, which finds the list, the
 * title and the two header buttons, forwards the button clicks, and calls afterViews. result is
 * overridden to post the parent's handling to a main-looper Handler. The intent(...) builders
 * launch the screen from a Context, a platform Fragment or a support Fragment.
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
import com.daldavex.paipai.adapter.DraftBoxAdapterFactory;
import com.daldavex.paipai.models.FeedDraftBoxBean;
import com.daldavex.paipai.utils.UserUtils_;

import java.util.List;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineDraftBoxActivity_
    extends MineDraftBoxActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so anything posted runs on the UI thread, whichever thread posts
     * it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public MineDraftBoxActivity_() {
        super();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both are set here, before super.onCreate and before the layout, so they are ready when
        // afterViews registers the listener and binds the adapter.
        userUtils = UserUtils_.getInstance_(this);
        adapter = DraftBoxAdapterFactory.create(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped so that listeners registered during init_ and super.onCreate
        // attach to this instance, and it is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, which ends in afterViews, so the draft request
        // starts only after the views and dependencies are in place.
        setContentView(R.layout.activity_mine_draft_box);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static MineDraftBoxActivity_ .IntentBuilder_ intent(Context context) {
        return new MineDraftBoxActivity_ .IntentBuilder_(context);
    }

    public static MineDraftBoxActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new MineDraftBoxActivity_ .IntentBuilder_(fragment);
    }

    public static MineDraftBoxActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new MineDraftBoxActivity_ .IntentBuilder_(fragmentSupport);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The framework calls onBackPressed only from API level 5, so on older platforms the first
        // back press calls it here, and the event still passes to super.
        if (SdkVersionHelper.getSdkInt() < 5) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // title is found but gets no click handler. Any view the layout lacks stays null and is
        // skipped in the wiring below.
        mListView = ((ListView) hasViews.findViewById(R.id.mListView));
        title = ((TextView) hasViews.findViewById(R.id.title));
        id_right_btn = ((TextView) hasViews.findViewById(R.id.id_right_btn));
        id_left_btn = ((ImageView) hasViews.findViewById(R.id.id_left_btn));
        if (id_left_btn!= null) {
            id_left_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineDraftBoxActivity_.this.id_left_btn();
                }

            }
            );
        }
        if (id_right_btn!= null) {
            id_right_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MineDraftBoxActivity_.this.id_right_btn();
                }

            }
            );
        }
        afterViews();
    }

    @Override
    public void result(final List<FeedDraftBoxBean> list) {
        // Whichever thread calls this, the parent's handling, which changes views and the progress
        // bar, runs later on the main thread with the same list reference.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                MineDraftBoxActivity_.super.result(list);
            }
        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MineDraftBoxActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MineDraftBoxActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MineDraftBoxActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MineDraftBoxActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // The launch path is tried in this order: support fragment, platform fragment, an
            // Activity context, and finally a plain Context. The plain Context launch drops
            // requestCode because nothing can receive a result.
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
