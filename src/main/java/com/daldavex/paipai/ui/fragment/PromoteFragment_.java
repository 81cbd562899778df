/*
 * Subclass of PromoteFragment that supplies its layout, creates its adapter and wires the grid.
 * During onCreate, init_ registers this fragment on its own notifier and takes a PromoteAdapter_
 * instance for the activity. onCreateView inflates fragment_promote. onViewCreated fires the
 * notifier, and onViewChanged then binds the grid, attaches a click listener that forwards the
 * position to mGridView(int), and calls afterViews to set the adapter. A nested builder creates
 * instances with their arguments.
 */
package com.daldavex.paipai.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.adapter.PromoteAdapter_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PromoteFragment_
    extends PromoteFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PromoteFragment_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so the registration in init_ goes to it, then restores
        // the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        // There is no view before onCreateView or after onDestroyView, so lookups return null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used only when the superclass returns no view.
            contentView_ = inflater.inflate(R.layout.fragment_promote, container, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Obtained during onCreate, before the view exists, so the adapter is ready when
        // afterViews sets it on the grid.
        adapter = PromoteAdapter_.getInstance(getActivity());
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static PromoteFragment_.FragmentBuilder_ builder() {
        return new PromoteFragment_.FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        mGridView = ((GridView) hasViews.findViewById(R.id.mGridView));
        // The click listener is attached only when the layout actually contains the grid.
        if (mGridView!= null) {
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Passes the clicked position straight through as the index for
                    // PromoteFragment's click handling.
                    PromoteFragment_.this.mGridView(position);
                }

            });
        }
        // Runs after the grid lookup, so afterViews sees the bound mGridView.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<PromoteFragment_.FragmentBuilder_, PromoteFragment>
    {


        public PromoteFragment build() {
            PromoteFragment_ fragment_ = new PromoteFragment_();
            // Attaches whatever arguments were collected in the builder's args bundle.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
