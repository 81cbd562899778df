/*
 * Grid of cities for one region. onActivityCreated binds the adapter and asks the fetcher for the
 * region's cities. arrayCallBack fills the adapter and tells a CityListener whether any city has
 * an image. afterViews must set the fetcher's callback before the fetch so results come back here.
 */
package com.daldavex.paipai.ui.fragment;

import android.os.Bundle;
import android.widget.GridView;

import com.daldavex.paipai.adapter.CityListAdapter;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.base.BaseFragment;
import com.daldavex.paipai.biz.ApiFetcher;
import com.daldavex.paipai.models.CityBean;

import java.util.ArrayList;
import java.util.List;

public class CityFragment extends BaseFragment implements BaseCallbacks.ArrayCallback {

	/**
	 * Stays 0 unless setRegionId is called before onActivityCreated, which passes it to
	 * fetchArrayAt.
	 */
	private int regionId;
	GridView mGridView;

	ApiFetcher discoverBiz;

	CityListAdapter adapter;

	void afterViews() {
		discoverBiz.setCallback(this);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mGridView.setAdapter(adapter);
		getRegionCity(regionId);
	}
	
	public CityFragment() {
	}

	public void setRegionId(int regionId) {
		this.regionId = regionId;
	}

	private CityListener listener;

	public void getRegionCity(int posType) {
		// Does nothing while baseActivity or the fetcher is null, and no callback arrives in that
		// case.
		if (baseActivity != null && this.discoverBiz != null) {
			this.discoverBiz.fetchArrayAt(posType);
		}
	}

	public void setCityDataListener(CityListener listener) {
		this.listener = listener;
	}

	public interface CityListener {
		public void cityDataCallBack(boolean isHaveNet,
				List<CityBean> currentCityBean);
	}

	@Override
	public void arrayCallBack(int type, List<? extends Object> models) {
		switch (type) {

		case 4:
			if (models != null && models.size()>0) {
				// filtering only reports to the listener; the adapter gets the full list
				filterData((List) models);
				adapter.setCities((List) models);
			} else {
				listener.cityDataCallBack(true, null);

			}
			break;
		}
	}

	/**
	 * Keeps only cities whose image is non-null. For example, three cities with one image give a
	 * one-item list and report false. Cities with no images give null and report true.
	 */
	public List<CityBean> filterData(List<CityBean> data) {
		List<CityBean> dataCopy = new ArrayList<CityBean>();
		for (CityBean cityBean : data) {
			if (cityBean.image != null) {
				dataCopy.add(cityBean);
			}
		}

		if (dataCopy.size() == 0) {
			listener.cityDataCallBack(true, null);
			return null;
		} else {
			listener.cityDataCallBack(false, null);
			return dataCopy;
		}
	}

}
