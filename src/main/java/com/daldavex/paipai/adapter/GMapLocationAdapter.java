/*
 * Shows a list of map locations. Each row is a POILayoutView filled with the location's icon, name
 * and vicinity. The context field must be set and initInflater called before the first getView,
 * and ContextGMapLocationAdapter does both in its constructor. setLocations stores the caller's
 * list and refreshes the view.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daldavex.paipai.R;
import com.daldavex.paipai.bean.ViewHolder;
import com.daldavex.paipai.models.GMapLocationBean;
import com.daldavex.paipai.views.POILayoutView;

import java.util.List;

/**
 * POI 列表数据适配器
 */
public class GMapLocationAdapter extends BaseAdapter {

    Context context;

    private List<GMapLocationBean> locations;
    private LayoutInflater inflater;

    void initInflater() {
        this.inflater = LayoutInflater.from(context);
    }

    public void setLocations(List<GMapLocationBean> locations) {
        this.locations = locations;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is asked for rows only after setLocations has
        // supplied a list.
        return locations == null ? 0 : locations.size();
    }

    @Override
    public Object getItem(int i) {
        return locations == null ? null : locations.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_location, null);
        }
        POILayoutView poiView = ViewHolder.get(convertView, R.id.poiView);

        GMapLocationBean location = locations.get(i);
        poiView.bindData(location.icon,location.name,location.vicinity);
        return convertView;
    }
}
