/*
 * Lists residences by name, reusing the country row layout with its right-hand icon hidden. A
 * subclass must set context and call initInflater first. setResidences replaces the whole list and
 * asks the list view to redraw.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.bean.ViewHolder;
import com.daldavex.paipai.models.CountriesBean;
import com.daldavex.paipai.models.ResidenceBean;

import java.util.List;

public class ResidenceAdapter extends BaseAdapter {
    

    Context context;

    private LayoutInflater mInflater;
    
    private List<ResidenceBean> residences;

    void initInflater(){
        mInflater = LayoutInflater.from(context);
    }

    public void setResidences(List<ResidenceBean> residences) {
        this.residences = residences;
		notifyDataSetChanged();
    }
    
	@Override
	public int getCount() {
		return residences==null?0:residences.size();
	}

	@Override
	public Object getItem(int position) {
		return residences==null?null:residences.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// This is the same layout CountriesAdapter inflates, so the view ids looked up below
			// match it.
			convertView = mInflater.inflate(R.layout.item_countries, null);
		}
		final ResidenceBean residence = residences.get(position);
		final List<CountriesBean> citys = residence.city;
		TextView residenceNameTv = (TextView)ViewHolder.get(convertView, R.id.itemNameTv);
		ImageView citysIv = (ImageView)ViewHolder.get(convertView, R.id.itemRightIv);
		// The right icon is hidden on every bind, so it never shows on a recycled row.
		citysIv.setVisibility(View.GONE);
		residenceNameTv.setText(residence.name);
        return convertView;
	}
	
}
