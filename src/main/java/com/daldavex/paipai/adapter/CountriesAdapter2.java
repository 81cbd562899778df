/*
 * Lists CountriesBean entries as rows showing each name. Callers must set context and call
 * initInflater before rows render, then supply data through setCountries.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.bean.ViewHolder;
import com.daldavex.paipai.models.CountriesBean;

import java.util.List;

public class CountriesAdapter2 extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	private List<CountriesBean> countries;

	/**
	 * Must run after context is assigned, or getView would use a null inflater.
	 */
	void initInflater() {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list reference and refreshes the view; passing null makes the list empty.
	 */
	public void setCountries(List<CountriesBean> countries) {
		this.countries = countries;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return countries == null ? 0 : countries.size();
	}

	@Override
	public Object getItem(int position) {
		return countries == null ? null : countries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_countries, null);
		}
		final CountriesBean bean = countries.get(position);
		TextView itemNameTv = ViewHolder.get(convertView, R.id.itemNameTv);
		itemNameTv.setText(bean.name);
		return convertView;
	}
}
