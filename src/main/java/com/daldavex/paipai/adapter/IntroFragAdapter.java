/*
 * Feeds a fixed list of fragments to a FragmentPagerAdapter, and a null list gives zero pages and
 * null items. The protected no-argument constructor passes a null FragmentManager and leaves the
 * list null, while the public one takes both.
 */
package com.daldavex.paipai.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class IntroFragAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    @Override
    public Fragment getItem(int position) {

        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public int getCount() {

        return fragments == null ? 0 : fragments.size();
    }

    protected IntroFragAdapter() {
        super(null);
    }

    public IntroFragAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

}
