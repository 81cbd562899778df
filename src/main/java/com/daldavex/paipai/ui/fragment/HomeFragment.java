/*
 * Hosts a two-tab home screen whose left title shows the global square fragment and whose right
 * title shows the explore fragment, each as a child inside homeContainer. Only the global fragment
 * is added at start; the other is added on its first selection, after which tabs swap by hide and
 * show. Tapping the left title while it is already selected toggles a country popup below the
 * header, with isPopShow and the arrow icon tracking that state. A country chosen on the event bus
 * relabels the left title and marks that region in the popup.
 */
package com.daldavex.paipai.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.base.BaseFragment;
import com.daldavex.paipai.event.PPEvent;
import com.daldavex.paipai.models.NewCountryBean;
import com.daldavex.paipai.ui.AddFriendsActivity_;
import com.daldavex.paipai.utils.Utils;
import com.daldavex.paipai.views.CountryPopWindow;

public class HomeFragment extends BaseFragment {

    View homeContainer, leftLayout;
    View homeHeader;
	TextView titleLeft, titleRight;
    ImageView id_right_btn, ivArrow;
    private TextView[] titleTvs;
    int purple, black;
    private int currentSelect;
    private HomeGlobalFragment_ homeGlobalFg;
    private HomeExploreFragment_ homeExploreFg;
    private Fragment[] fragments;
    /**
     * Set when the popup is opened; cleared by the popup's dismiss listener, by a second tap on
     * the left title and by switching to the right tab.
     */
    boolean isPopShow = false;

    CountryPopWindow countryPopWindow;

    /**
     * Expects the views and countryPopWindow to be set already; titleTvs is built in tab order,
     * index 0 left and index 1 right.
     */
    void afterViews()
    {
        id_right_btn.setImageResource(R.drawable.ic_wo);
        id_right_btn.setVisibility(View.VISIBLE);
        titleLeft.setText(R.string.global_square);
        titleRight.setText(R.string.attention);
        titleTvs = new TextView[]{ titleLeft, titleRight };
        initFragments();
        // However the popup is dismissed, the arrow goes back to pointing down and isPopShow is
        // cleared.
        countryPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivArrow.setImageResource(R.drawable.ic_arrow_purple_down);
                isPopShow = false;

            }
        });
    }

    private void showLocationPopWindow() {
        // Skips showing the popup when the activity is finishing or no popup instance exists;
        // isPopShow stays as the caller set it.
        if (getActivity().isFinishing() ||countryPopWindow == null)   {
            log.e("isFinishing was true");
            return;
        }

        countryPopWindow.showAsDropDown(homeHeader, 0, 0);
        // The popup fetches its country list each time it is shown.
        countryPopWindow.getCountryData();

    }


    void id_right_btn()
    {
        AddFriendsActivity_.intent(baseActivity).start();
    }

    private void initFragments()
    {
        homeGlobalFg = new HomeGlobalFragment_();
        homeExploreFg = new HomeExploreFragment_();
        // Array order matches titleTvs, so index 0 is the global fragment and index 1 the explore
        // fragment.
        fragments = new Fragment[]{homeGlobalFg, homeExploreFg};
        // Only the first fragment is added here; currentSelect starts at its default 0 to match.
        getChildFragmentManager().beginTransaction()
                .add(R.id.homeContainer, homeGlobalFg).commit();
    }

	void leftLayout() {
        showSelectedContent(0);
	}

	void titleRight() {
        isPopShow = false;
        ivArrow.setImageResource(R.drawable.ic_arrow_gray_down);
        showSelectedContent(1);
	}
    /**
     * Example: with the global tab current (0), selecting 1 hides fragment 0, adds fragment 1 on
     * first use, shows it and sets currentSelect to 1; selecting 0 while already on 0 instead
     * toggles the country popup.
     */
    private void showSelectedContent(int selectFlag){
        for (int i = 0; i < titleTvs.length; i++) {
            TextView tv = titleTvs[i];
            if (i == selectFlag) {
                tv.setTextColor(purple);
            } else {
                tv.setTextColor(black);
            }
        }
		if (!(currentSelect == selectFlag)) {
			FragmentTransaction ft = getChildFragmentManager().beginTransaction();
			ft.hide(fragments[currentSelect]);
			// Adding a fragment that is already added throws, so it is added only on its first
			// selection and later switches just show it.
			if (!fragments[selectFlag].isAdded())
				{
					ft.add(R.id.homeContainer, fragments[selectFlag]);
				}
			ft.show(fragments[selectFlag]).commit();
			currentSelect = selectFlag;
            // Returning to the left tab restores the purple downward arrow that titleRight turned
            // gray.
            if(currentSelect == 0) ivArrow.setImageResource(R.drawable.ic_arrow_purple_down);
		}
        else{
            // A repeated tap on the right tab only recolors the titles.
            if (currentSelect == 0) updateArrowImage();
        }
    }

    private void updateArrowImage() {
        // When isPopShow is false this opens the popup with an upward arrow; when true it clears
        // the flag and turns the arrow back down.
        if (!isPopShow){
            isPopShow =true;
            ivArrow.setImageResource(R.drawable.ic_arrow_purple_up);
            showLocationPopWindow();
        }else{
            isPopShow =false;
            ivArrow.setImageResource(R.drawable.ic_arrow_purple_down);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

	void id_left_btn()
	{
		AddFriendsActivity_.intent(baseActivity).start();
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

        // Only the country-choice event is handled; other click events are ignored.
        if (PPEvent.ClickEvent.EVENT_CHOSE_COUNRTY == event){
                NewCountryBean country = (NewCountryBean) event.getObject();
                if (country != null)
                {
                    // In a Chinese locale the label is the country's name plus the square suffix,
                    // otherwise its English name.
                    String name = Utils.isZh(getActivity())? country.name + getResources().getString(R.string.square) : country.ename;
                    titleLeft.setText(name);
                    countryPopWindow.getCountryData();
                    countryPopWindow.setSelectedRegion(country.id);
                }
                else{
                    titleLeft.setText(R.string.global_square);
                    countryPopWindow.getCountryData();
                    countryPopWindow.setSelectedRegion(0);
                }
        }
    }
}
