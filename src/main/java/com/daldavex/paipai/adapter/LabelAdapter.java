/*
 * Lists labels as rows of text showing each label's content. The list starts empty, so the adapter
 * reports zero rows until setLabels runs. context and initInflater must be set up before rows are
 * built, which ContextLabelAdapter does on construction.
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
import com.daldavex.paipai.models.LabelBean;

import java.util.ArrayList;
import java.util.List;

public class LabelAdapter extends BaseAdapter {

    Context context;

    private List<LabelBean> labels = new ArrayList<>();
    private LayoutInflater inflater;

    void initInflater() {
        inflater = LayoutInflater.from(context);
    }

    public void setLabels(List<LabelBean> labels) {
        this.labels = labels;
        notifyDataSetChanged();
    }

    public void clearLabels() {
        // The list held is the one last passed to setLabels, so clearing it here also empties the
        // caller's list. A null list is skipped and only the refresh happens.
        if (labels != null)
            labels.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return labels == null ? 0 : labels.size();
    }

    @Override
    public Object getItem(int i) {
        return labels == null ? null : labels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        if (convertView == null)
            convertView = inflater.inflate(R.layout.item_labels, null);
        LabelBean label = labels.get(i);
        TextView texts = ViewHolder.get(convertView, R.id.label_text_right);
        texts.setText(label.content);
        return convertView;
    }

}
