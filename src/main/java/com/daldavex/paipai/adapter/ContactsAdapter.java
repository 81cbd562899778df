/*
 * Shows MobileBean entries as rows that display only each entry's name, using the inflater and
 * items fields inherited from BaseListAdapter.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.bean.ViewHolder;
import com.daldavex.paipai.models.MobileBean;

import java.util.List;

public class ContactsAdapter extends BaseListAdapter<MobileBean> {

    public ContactsAdapter(Context context, List<MobileBean> items) {
        super(context, items);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated; a recycled row is reused, and its name is rebound
        // on every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_contacts_list, parent, false);
        }
        final MobileBean bean = items.get(position);
        TextView name = ViewHolder.get(convertView, R.id.contactName);
        name.setText(bean.getName());
        return convertView;
    }
}
