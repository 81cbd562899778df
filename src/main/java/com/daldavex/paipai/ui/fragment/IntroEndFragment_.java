package com.daldavex.paipai.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daldavex.paipai.R;

import org.androidannotations.api.a.d;
import org.androidannotations.api.c.a_2;
import org.androidannotations.api.c.b;
import org.androidannotations.api.c.c;

/**
 * Subclass that inflates fragment_intro_end and binds views; IntroActivity adds this class
 * directly.
 */
public final class IntroEndFragment_
		extends
			IntroEndFragment
		implements
			a_2,
			b
{

    private View contentView_;
    private final c onViewChangedNotifier_ = new c();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        c previousNotifier = c.a(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        c.a(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups outside the view
        // lifetime find nothing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass wins; the default layout is inflated only when it returns
        // null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_intro_end, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so no lookup reaches a destroyed view.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        c.a((b) this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notified only after the view exists, so afterViews sees inflated views.
        onViewChangedNotifier_.a((a_2) this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(a_2 hasViews) {
        mSloganView = ((ImageView) hasViews.findViewById(R.id.mSloganView));
        afterViews();
    }

    public static class FragmentBuilder_
            extends d<FragmentBuilder_, IntroEndFragment> {


        @Override
        public IntroEndFragment build() {
            IntroEndFragment_ fragment_ = new IntroEndFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
