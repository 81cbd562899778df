/*
 * Binds NewCountryBean rows into item_pop_country views. It picks the name field by a locale check
 * and colors the row whose id matches selectedId differently from the rest.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.bean.ViewHolder;
import com.daldavex.paipai.models.NewCountryBean;
import com.daldavex.paipai.utils.Utils;

import java.util.List;

public class CountryListAdapter extends BaseListAdapter<NewCountryBean> {

    /**
     * Compared against each bean's id. It starts at 0, so before setSelectedId is called a bean
     * with id 0 is highlighted.
     */
    private int selectedId;

    public CountryListAdapter(Context context, List<NewCountryBean> items) {
        super(context, items);
    }

    /**
     * Only stores the id and does not refresh the list, so visible rows keep their old color until
     * they are bound again.
     */
    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public View createItemView(final int position, View convertView,
                               ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pop_country, parent, false);
        }

        NewCountryBean bean = items.get(position);
        TextView tvCountryName = ViewHolder.get(convertView, R.id.tvCountryName);
        if (Utils.isZh(context)) {
            tvCountryName.setText(bean.name);
        } else {
            tvCountryName.setText(bean.ename);
        }

        // Both branches set a color so a recycled view never keeps the highlight of the row it
        // showed before.
        if (bean.id == selectedId) {
            tvCountryName.setTextColor(context.getResources().getColor(R.color.purple));
        } else {
            tvCountryName.setTextColor(context.getResources().getColor(R.color.black));
        }

        return convertView;
    }
}
