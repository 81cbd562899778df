package com.daldavex.paipai.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daldavex.paipai.R;
import com.daldavex.paipai.base.BaseFragment;

/**
 * The home tab: a header whose menu button opens the side menu, over the home page
 * (HomeFragment: global square and attention, with the country popup).
 */
public class TabHomeFragment extends BaseFragment {

    /**
     * Implemented by the hosting activity, which shows the side menu.
     */
    public interface FragmentBtnClickListener {
        void onFgBtnClick();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_home, container, false);
        view.findViewById(R.id.id_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FragmentBtnClickListener) getActivity()).onFgBtnClick();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getChildFragmentManager().findFragmentById(R.id.tabHomeContainer) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.tabHomeContainer, new HomeFragment_()).commit();
        }
    }
}
