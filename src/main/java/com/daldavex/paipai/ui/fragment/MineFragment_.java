/*
 * Wires MineFragment to its layout and collaborators through the AndroidAnnotations
 * view-notification API. onCreate injects helpers, repositories and an adapter before the
 * superclass runs, and onCreateView keeps or inflates the content view. onViewCreated then
 * triggers onViewChanged, which binds view fields, attaches click handlers that forward to
 * same-named superclass methods, and calls afterViews. Three result callbacks are deferred to the
 * main looper instead of running on the caller's thread, and the nested builder creates instances
 * carrying an arguments bundle.
 */
package com.daldavex.paipai.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.InjectedFeedAdapter2;
import com.daldavex.paipai.biz.BackgroundFeedRepository;
import com.daldavex.paipai.biz.BackgroundUserApi;
import com.daldavex.paipai.utils.ShareUtils_;
import com.daldavex.paipai.utils.UserUtils_;

import java.util.List;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineFragment_
    extends MineFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; only listeners registered while onCreate has it installed as the
     * current notifier receive this fragment's view-changed event.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    // Callbacks are re-posted to the main thread before reaching the superclass.
    private Handler handler_ = new Handler(Looper.getMainLooper());
    /**
     * Null before onCreateView and again after onDestroyView, which makes findViewById return null
     * outside the view's lifetime.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current so the registration inside init_ attaches to it;
        // the previous one is kept so it can be put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so the superclass already sees shareUtils,
        // feedBiz, adapter, userUtils and mineBiz set.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the prior notifier so registrations made later elsewhere do not land on this
        // fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public android.view.View findViewById(int id) {
        // Searches only this fragment's content view, never the activity.
        if (contentView_ == null) {
            return null;
        }
        return (contentView_.findViewById(id));
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // A non-null view from the superclass wins; fragment_mine is inflated only as a fallback.
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_mine, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whatever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        shareUtils = ShareUtils_.getInstance_(getActivity());
        feedBiz = BackgroundFeedRepository.create(getActivity());
        adapter = InjectedFeedAdapter2.create(getActivity());
        userUtils = UserUtils_.getInstance_(getActivity());
        mineBiz = BackgroundUserApi.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass hook, when contentView_ is already set, so the lookups in
        // onViewChanged can find views.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static MineFragment_.FragmentBuilder_ builder() {
        return new MineFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null instead of throwing; a cast throws ClassCastException
        // if the layout uses another widget type.
        viewLine = hasViews.findViewById(R.id.viewLine);
        mErrorView = hasViews.findViewById(R.id.mErrorView);
        edit = ((ImageView) hasViews.findViewById(R.id.edit));
        readHint = ((ImageView) hasViews.findViewById(R.id.readHint));
        mListView = ((ListView) hasViews.findViewById(R.id.mListView));
        topBar = ((RelativeLayout) hasViews.findViewById(R.id.topBar));
        setting = ((ImageView) hasViews.findViewById(R.id.setting));
        username = ((TextView) hasViews.findViewById(R.id.username));
        mLoadingView = ((ImageView) hasViews.findViewById(R.id.mLoadingView));
        // Handlers are attached only to views present in the layout; each calls the superclass
        // method of the matching name.
        if (mErrorView!= null) {
            mErrorView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    mErrorView();
                }

            }
            );
        }
        View view_tagLayout = hasViews.findViewById(R.id.tagLayout);
        if (view_tagLayout!= null) {
            view_tagLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    tagLayout();
                }

            }
            );
        }
        View view_mineInfoLayout = hasViews.findViewById(R.id.mineInfoLayout);
        if (view_mineInfoLayout!= null) {
            view_mineInfoLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    mineInfoLayout();
                }

            }
            );
        }
        View view_tvLocalMan = hasViews.findViewById(R.id.tvLocalMan);
        if (view_tvLocalMan!= null) {
            view_tvLocalMan.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    tvLocalMan();
                }

            }
            );
        }
        View view_id_left_btn = hasViews.findViewById(R.id.id_left_btn);
        if (view_id_left_btn!= null) {
            view_id_left_btn.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    id_left_btn();
                }

            }
            );
        }
        if (setting!= null) {
            setting.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    setting();
                }

            }
            );
        }
        View view_id_right_btn = hasViews.findViewById(R.id.id_right_btn);
        if (view_id_right_btn!= null) {
            view_id_right_btn.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    id_right_btn();
                }

            }
            );
        }
        if (edit!= null) {
            edit.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    edit();
                }

            }
            );
        }
        // Called last so every field and listener is in place before the superclass uses them.
        afterViews();
    }

    @Override
    public void objectCallBack(final int requestCode, final Object jsonObject) {
        // Returns at once; the superclass handler runs later on the main thread, in the order
        // posts were queued, using the captured final arguments.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                MineFragment_.super.objectCallBack(requestCode, jsonObject);
            }

        }
        );
    }

    @Override
    public void showUserDetails() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                MineFragment_.super.showUserDetails();
            }

        }
        );
    }

    @Override
    public void arrayCallBack(final int requestCode, final List<?> jsonObjects) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                MineFragment_.super.arrayCallBack(requestCode, jsonObjects);
            }

        }
        );
    }

    /**
     * build returns the base type MineFragment, but the instance is this subclass, so the
     * injection and binding above still take effect.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<MineFragment_.FragmentBuilder_, MineFragment>
    {


        @Override
        public MineFragment build() {
            MineFragment_ fragment_ = new MineFragment_();
            // args is the bundle collected by the FragmentBuilder setters, attached before the
            // fragment is added anywhere.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
