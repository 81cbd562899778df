/*
 * Builds rows for a list of local cities, each showing the city's icon loaded by Glide and the
 * city's name. The context, items and inflater come from BaseListAdapter, which receives them
 * through the constructor.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldavex.paipai.R;
import com.daldavex.paipai.bean.ViewHolder;
import com.daldavex.paipai.models.LocalCityBean;

import java.util.List;

public class LocalCityAdapter extends BaseListAdapter<LocalCityBean> {

    public LocalCityAdapter(Context context, List<LocalCityBean> items) {
        super(context, items);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_local_city, parent, false);
        }
        LocalCityBean bean = items.get(position);
        ImageView cityImage = ViewHolder.get(convertView, R.id.cityImage);
        TextView cityName = ViewHolder.get(convertView, R.id.cityName);
        // The icon is requested at 80 by 80 pixels, so Glide sizes it to that rather than to the
        // source image.
        Glide.with(context).load(bean.icon).override(80, 80).into(cityImage);
        cityName.setText(bean.name);
        return convertView;
    }
}
