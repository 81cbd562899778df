/*
 * Shows a list of countries, one row per entry, with only the name text and the right-hand icon
 * hidden. A subclass must set context and then call initInflater before any row is built.
 * setCountries swaps in the whole list and asks the list view to redraw.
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

import java.util.List;

public class CountriesAdapter extends BaseAdapter {
    

    Context context;

    private LayoutInflater mInflater;
    
    private List<CountriesBean> countries;

    void initInflater(){
        mInflater = LayoutInflater.from(context);
    }

    public void setCountries(List<CountriesBean> countries) {
        this.countries = countries;
		notifyDataSetChanged();
    }
    
	@Override
	public int getCount() {
		// A null list counts as empty, so the list view can ask for a count before setCountries is
		// called.
		return countries==null?0:countries.size();
	}

	@Override
	public Object getItem(int position) {
		return countries==null?null:countries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are, so every field of the row is set again on each
		// bind.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_countries, null);
		}
		final CountriesBean mCountry = countries.get(position);
		TextView tv_plase = (TextView)ViewHolder.get(convertView, R.id.itemNameTv);
		ImageView iv_right=(ImageView) ViewHolder.get(convertView, R.id.itemRightIv);
		// The item_countries layout is shared with ResidenceAdapter, and neither adapter uses the
		// right icon, so it is hidden on every bind.
		iv_right.setVisibility(View.GONE);
        tv_plase.setText(mCountry.name);
        return convertView;
	}
	
}
