/*
 * Generic list adapter that leaves row creation to subclasses and then wires per-row click
 * handlers onto child views found by id. setClickListener fills a lazily created id-to-handler
 * map. getView calls createItemView and then binds each handler, giving it the row view, the
 * position and the item. setItems swaps the list and redraws.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseListAdapter<E> extends BaseAdapter {
    public Context context;
    public List<E> items;
    public LayoutInflater inflater;
    /**
     * Maps a child view id to its handler; it stays null until the first setClickListener, and
     * binding skips it while null.
     */
    public Map<Integer,ViewClickListener> listeners;
    public BaseListAdapter(Context context, List<E> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an item after setItems reorders the
        // list.
        return position;
    }

    /**
     * Ids missing from this row's layout, or mapped to null, are skipped; a recycled row gets a
     * fresh ItemClickListener that replaces its old one.
     */
    private void bindClickListeners(View v, Integer position, Object tag) {
        if (listeners != null) {
            Set<Integer> keySet = listeners.keySet();
            for (Integer key : keySet) {
                View associatedView = v.findViewById(key);
                ViewClickListener viewClickListener = listeners.get(key);
                if (associatedView != null && viewClickListener != null) {
                    associatedView.setOnClickListener(new ItemClickListener(this,viewClickListener,v,position,tag));
                }
            }
        }
    }

    public abstract View createItemView(int position,View convertView,ViewGroup parent);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = createItemView(position,convertView,parent);
        bindClickListeners(view,position,items.get(position));
        return view;
    }

    public void setItems(List<E> rawItems) {
        items = rawItems;
        notifyDataSetChanged();
    }


    /**
     * Registering the same id again replaces the earlier handler; only rows bound after this call
     * pick it up.
     */
    public void setClickListener(Integer viewId, ViewClickListener listener){
        if (listeners == null) listeners = new HashMap<>();
        listeners.put(viewId,listener);
    }
    public static interface ViewClickListener {
        public void OnClickListener(View v,View parent, Integer position, Object tag);
    }
}
