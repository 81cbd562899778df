/*
 * Supplies count, item and id for list adapters from one shared list, with one layout inflater
 * built from the context; subclasses add getView.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List-backed adapter base: subclasses only build rows in getView(), using inflater and context.
 */
public abstract class ListAdapterBase extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<?> list;

    public ListAdapterBase(Context context, List<?> list) {
        this.context = context;
        this.list = list;
        // Built once here so each getView call can reuse it.
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list shows as an empty adapter.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow rows rather than items.
        return position;
    }
}
