package com.daldavex.paipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldavex.paipai.R;

/**
 * Grid of promoted services. Each item is the string resource id of the service's name, in the
 * order PromoteFragment switches on: WiFi, car rental, then the four that only show their name.
 */
public class PromoteAdapter extends BaseAdapter {

    Context context;
    private final int[] names = { R.string.promote_wifi, R.string.promote_zuche, R.string.promote_flight,
            R.string.promote_hotel, R.string.promote_ticket, R.string.promote_visa };

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView nameTv = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_promote, parent, false));
        nameTv.setText(names[position]);
        return nameTv;
    }
}
