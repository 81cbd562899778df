/*
 * A concrete MenuFragment that supplies everything the parent expects to find already set. During
 * onCreate it creates the menu adapter and the account requester. Once the view exists, it looks
 * up the list, loading, empty and error views by id and makes a click on the error view trigger a
 * reload. It keeps the inflated root in contentView_, so its own findViewById can answer the view
 * lookups made through OnViewChangedNotifier. Requester results are reposted to a main-looper
 * handler, so the parent always updates its views on the UI thread.
 */
package com.daldavex.paipai.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.ContextMenuAdapter;
import com.daldavex.paipai.biz.AccountRequesterAsync;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuFragment_ extends MenuFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whichever thread creates
     * this fragment.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public MenuFragment_() {
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public View findViewById(int i) {
        // Returns null when there is no view yet or after onDestroyView, so view lookups never
        // reach a stale layout.
        if (contentView_ == null) {
            return null;
        } else {
            return contentView_.findViewById(i);
        }
    }

    public void onCreate(Bundle bundle) {
        // This fragment's notifier is made current while init_ registers the listener, then the
        // previous notifier is restored. init_ runs before super.onCreate so the adapter and
        // requester exist before the parent's lifecycle code uses them.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        contentView_ = super.onCreateView(layoutinflater, viewgroup, bundle);
        // Falls back to fragment_menu when the parent supplies no view. attachToRoot is false
        // because the fragment manager adds the view itself.
        if (contentView_ == null)
            contentView_ = layoutinflater.inflate(R.layout.fragment_menu, viewgroup, false);
        return contentView_;
    }

    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        adapter = ContextMenuAdapter.create(getActivity());
        userBiz = AccountRequesterAsync.getInstance(getActivity());
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Fires onViewChanged only after the parent's onViewCreated, when contentView_ is set and
        // lookups can succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void onViewChanged(HasViews hasViews) {
        // Any of these lookups returns null if the layout lacks the id, and only the error view's
        // listener is guarded against that.
        mErrorView = hasViews.findViewById(R.id.mErrorView);
        mListView = (ListView) hasViews.findViewById(R.id.mListView);
        mEmptyView = hasViews.findViewById(R.id.mEmptyView);
        mLoadingView = (ImageView) hasViews.findViewById(R.id.mLoadingView);
        if (mErrorView != null)
            mErrorView.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view) {
                    mErrorView();
                }

            });
        // Called last, so the parent's hook sees every bound view.
        afterViews();
    }

    public void objectCallBack(final int code, final Object object) {
        // Posting defers the parent's handling to a later main-thread turn. By then the fragment
        // may be detached, which the parent's getActivity check covers.
        handler_.post(new Runnable() {

            public void run() {
                MenuFragment_.super.objectCallBack(code, object);
            }

        }
);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MenuFragment> {

        public MenuFragment build() {
            // Every built instance is this subclass, with the builder's accumulated arguments
            // attached.
            MenuFragment_ menufragment_ = new MenuFragment_();
            menufragment_.setArguments(args);
            return menufragment_;
        }

        public FragmentBuilder_() {
        }
    }

}
