/*
 * Feeds a list view with city names, one row per CitiesBean from the list last passed to
 * setCities. initInflater must run before the first getView, since rows are inflated through the
 * inflater it creates; InjectedCitiesListAdapter sets the context and calls it during
 * construction. Rows reuse a recycled view when one is given, and the right-hand image is hidden
 * on every bind.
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
import com.daldavex.paipai.models.CitiesBean;

import java.util.List;

public class CitiesListAdapter extends BaseAdapter {
    Context context;
    private List<CitiesBean> cities;
    private LayoutInflater inflater;

    void initInflater() {
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Replacing the list triggers a redraw; passing null makes the list show no rows.
     */
    public void setCities(List<CitiesBean> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.cities == null ? 0 : this.cities.size();
    }

    @Override
    public Object getItem(int position) {
        return this.cities == null ? null : (CitiesBean) this.cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_countries, null);
        }
        // No null check is needed here because the list only asks for positions below getCount,
        // which is 0 when cities is null.
        CitiesBean city = (CitiesBean) this.cities.get(position);
        TextView itemNameTv = (TextView) ViewHolder.get(convertView, (int) R.id.itemNameTv);
        ImageView itemIv = (ImageView) ViewHolder.get(convertView, (int) R.id.itemRightIv);
        itemNameTv.setText(city.name);
        itemIv.setVisibility(View.GONE);
        return convertView;
    }
}
