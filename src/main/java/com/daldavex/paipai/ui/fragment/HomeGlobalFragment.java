/*
 * Shows six feed-tag pages in a ViewPager with a sliding tab strip, all filtered by one shared
 * region. afterViews creates the pages, gives each a tag id and region 0, and hands them to a
 * FragmentPagerAdapter that pairs them by position with six tab titles. When the event bus reports
 * a chosen country, every page's region is set to that country's id, or to 0 when none is given.
 */
package com.daldavex.paipai.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.daldavex.paipai.R;
import com.daldavex.paipai.base.BaseFragment;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.models.NewCountryBean;
import com.daldavex.paipai.views.PagerSlidingTabStrip;

public class HomeGlobalFragment extends BaseFragment
{

    ViewPager mViewPager;
    PagerSlidingTabStrip mPagerSlidingTabs;

    private Fragment[] fragments;
    private FeedTagFragment_ hotFg, foodFg, shopFg, playFg, cultureFg, natureFg;

    void afterViews()
    {
        hotFg = new FeedTagFragment_();//热门
        foodFg = new FeedTagFragment_();//美食
        shopFg= new FeedTagFragment_();//购物
        playFg= new FeedTagFragment_();//玩乐
        cultureFg= new FeedTagFragment_();//文化
        natureFg= new FeedTagFragment_();//自然

        // The first page gets tag 0 directly; the others go through transPos2TagId, e.g. position
        // 0 gives 2 for the food page and position 4 gives 6 for the nature page.
        hotFg.setTag(0);
        foodFg.setTag(transPos2TagId(0));
        shopFg.setTag(transPos2TagId(1));
        playFg.setTag(transPos2TagId(2));
        cultureFg.setTag(transPos2TagId(3));
        natureFg.setTag(transPos2TagId(4));

        // Region 0 applies until a country is chosen, the same value onEvent uses for a null
        // country.
        updateRegion(0);

        // Order must match the titles in MyPagerAdapter, since both are read by the same position.
        fragments = new Fragment[]{hotFg, foodFg, shopFg, playFg, cultureFg, natureFg};
        mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(),fragments));

        mViewPager.setOnPageChangeListener(new HomeGlobalFragment.GuidePageChangeListener());
        mPagerSlidingTabs.setViewPager(mViewPager);
    }

    private void updateRegion(int pid){
        hotFg.setRegion(pid);
        foodFg.setRegion(pid);
        shopFg.setRegion(pid);
        playFg.setRegion(pid);
        cultureFg.setRegion(pid);
        natureFg.setRegion(pid);
    }

    /**
     * Positions outside 0 to 4 map to 0, the tag the first page uses.
     */
    private int transPos2TagId(int pos){
        if (pos == 0) return 2;
        else if (pos == 1) return 4;
        else if (pos == 2) return 3;
        else if (pos == 3) return 5;
        else if (pos == 4) return 6;
        else return 0;
    }

    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) { }

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) { }

		@Override
		public void onPageSelected(int position) {
			// Only logs the selected page; the scroll callbacks above do nothing.
			log.e("当前页"+position);
		}

	}

    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Titles are read from the fragment's resources when the adapter is built, so the fragment
         * must be attached by then.
         */
        private final String[] titles = {
                getResources().getString(R.string.text_hot),
                getResources().getString(R.string.text_food),
                getResources().getString(R.string.text_shopping),
                getResources().getString(R.string.text_play),
                getResources().getString(R.string.text_people),
                getResources().getString(R.string.text_nature)};

        private Fragment[] fragments;

        /**
         * Leaves fragments null; getItem reads that array, so pages need the two-argument
         * constructor.
         */
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public MyPagerAdapter(FragmentManager fm,Fragment[] fgs) {
            super(fm);
            this.fragments = fgs;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            // The page count comes from the six titles, so the fragment array must hold at least
            // six entries.
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }
    }

    @Override
    protected void registerEvent() {
        eventBus.register(this);
    }

    @Override
    protected void unRegisterEvent() {
        eventBus.unregister(this);
    }

    public void onEvent(PPEvent.ClickEvent event){

        switch (event){

            case EVENT_CHOSE_COUNRTY:
                // The country rides on the event object; its id becomes the region for all six
                // pages.
                NewCountryBean country = (NewCountryBean) event.getObject();
                if (country != null)
                {
                    updateRegion(country.id);
                }
                else{
                    // A null country resets every page to region 0.
                    updateRegion(0);
                }
            default:
        }
    }
}
