/*
 * Builds a two-page swipeable view with a tab strip: the first page is the destination-choosing
 * fragment and the second is the promotion grid. The pager and tabs fields are filled in by the
 * DiscoverFragment_ subclass once the layout exists, and initViews runs afterwards from
 * onActivityCreated. The two pages are nested fragments held by this fragment's child fragment
 * manager.
 */
package com.daldavex.paipai.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.daldavex.paipai.R;
import com.daldavex.paipai.base.BaseFragment;
import com.daldavex.paipai.views.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * Pager with an explore tab and a coupon tab.
 */
public class DiscoverFragment extends BaseFragment {

	/**
	 * Assigned by DiscoverFragment_.onViewChanged from the layout; it is still null until the view
	 * has been created.
	 */
	ViewPager pager;
	PagerSlidingTabStrip tabs;

	private ChoosDestFragment_ choseDestFg;
	private PromoteFragment_ promoteFg;
	private ArrayList<Fragment> fragmentsList;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onViewCreated, so pager and tabs are already bound here.
		initViews();
	}

	private void initViews() {
		fragmentsList = new ArrayList<Fragment>();
		choseDestFg = new ChoosDestFragment_();
		promoteFg = new PromoteFragment_();

		fragmentsList.add(choseDestFg);
		fragmentsList.add(promoteFg);

		// Uses the child fragment manager so the page fragments belong to this fragment rather
		// than to the activity.
		pager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), fragmentsList));

		// The tab strip must be given a pager that already has an adapter, because it reads its
		// page titles from that adapter.
		tabs.setViewPager(pager);
		tabs.setShouldExpand(true);
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Read from resources when the adapter is constructed, so the enclosing fragment must be
		 * attached by then.
		 */
		private final String[] titles = { getResources().getString(R.string.explore),
				getResources().getString(R.string.coupon) };

		private ArrayList<Fragment> fragmentsList;

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentsList) {
			super(fm);
			this.fragmentsList = fragmentsList;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public int getCount() {
			// The page count comes from titles (two), so fragmentsList needs at least as many
			// entries in the same order.
			return titles.length;
		}

		@Override
		public Fragment getItem(int i) {
			return fragmentsList.get(i);
		}
	}

}
