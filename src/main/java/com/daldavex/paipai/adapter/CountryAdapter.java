/*
 * Backs a list of states. Each row is inflated from item_countries and shows the state's name and
 * a right-side image chosen by the state's city list. setStates supplies the data and refreshes
 * the list. context must be assigned and initInflater called before the first getView.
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
import com.daldavex.paipai.models.StateBean;

import java.util.List;

public class CountryAdapter extends BaseAdapter {

    private List<StateBean> states;
    Context context;
    private LayoutInflater inflater;

    /**
     * context must already be set; the builder subclass assigns it and then calls this from its
     * constructor.
     */
    void initInflater() {
        this.inflater = LayoutInflater.from(context);
    }

    public void setStates(List<StateBean> states) {
        this.states = states;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, before setStates is called, counts as zero rows.
        return states == null ? 0 : states.size();
    }

    @Override
    public Object getItem(int position) {
        return states == null ? null : states.get(position);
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

        StateBean stateBean = states.get(position);

        TextView itemNameTv = ViewHolder.get(convertView, R.id.itemNameTv);
        ImageView iv = ViewHolder.get(convertView, R.id.itemRightIv);
        // The image is hidden only when cities is a non-null empty list; a null list or one with
        // entries shows it, and the else branch restores a recycled row that was hidden.
        if(stateBean.cities != null && stateBean.cities.size() <= 0) {
            iv.setVisibility(View.GONE);
        }else{
            iv.setVisibility(View.VISIBLE);
        }
        itemNameTv.setText(stateBean.name);
        return convertView;
    }

}
