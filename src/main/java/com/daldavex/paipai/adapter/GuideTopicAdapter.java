/*
 * Lists topics with an icon, a #name# title, a description and a check box. Every topic passed to
 * setTopics starts out checked. Each row's box gets a TopicCheckListener, which edits
 * selectedTopics and the box image directly. getSelectedTopicIds then joins the checked ids for
 * the caller.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldavex.paipai.R;
import com.daldavex.paipai.bean.ViewHolder;
import com.daldavex.paipai.models.GuideTopicBean;

import java.util.ArrayList;
import java.util.List;

public class GuideTopicAdapter extends BaseAdapter {


    Context context;

    private LayoutInflater mInflater;

    private List<GuideTopicBean> topics;

    void initInflater() {
        mInflater = LayoutInflater.from(context);
    }

    public void setTopics(List<GuideTopicBean> topics) {
        this.topics = topics;
		// Every topic passed in is added to the selection, so all rows start checked.
		selectedTopics.addAll(topics);
		notifyDataSetChanged();
    }


	List<GuideTopicBean> selectedTopics = new ArrayList<>();

	/**
	 * Joins topic_id values in selection order with commas. For example, topics 5 and 8 give
	 * "5,8". An empty selection gives "".
	 */
	public String getSelectedTopicIds() {
		String  temp="";
		if (selectedTopics.size()==0) {
			return temp;
		}else {
			StringBuffer ids=new StringBuffer("");
			for (int i = 0; i < selectedTopics.size(); i++) {
				GuideTopicBean destination = selectedTopics.get(i);
				if(i<selectedTopics.size()-1){
					ids.append(destination.topic_id+",");
				}else{
					ids.append(destination.topic_id);
				}
			}
			return  ids.toString();
		}
	}

	@Override
    public int getCount() {
        return topics == null ? 0 : topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics == null ? null : topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_guide_topic, null);
        }
        final GuideTopicBean topic = topics.get(position);
        ImageView topicIconIv = (ImageView) ViewHolder.get(convertView, R.id.topic_icon);
        TextView topicTitleTv = (TextView) ViewHolder.get(convertView, R.id.topic_title);
        TextView topicDescTv = (TextView) ViewHolder.get(convertView, R.id.topic_desc);
		final ImageView checkIcon= (ImageView) ViewHolder.get(convertView,R.id.cb_select_pic);

		Glide.with(context).load(topic.icon).override(100, 100).placeholder(R.drawable.ic_huatu_normal)
				.error(R.drawable.ic_huatu_normal).centerCrop().into(topicIconIv);
        topicTitleTv.setText("#" + topic.name + "#");
        topicDescTv.setText(topic.desc);
		// Rows are recycled, so the check image is set again from the selection on each bind.
		// Matching uses the bean's equals.
		if (selectedTopics.contains(topic)) {
			checkIcon.setImageResource(R.drawable.ic_checked);
		}else {
			checkIcon.setImageResource(R.drawable.ic_uncheck);
		}
		// The listener is replaced on each bind so it always toggles the topic now shown in the
		// row.
		checkIcon.setOnClickListener(new TopicCheckListener(this,topic,checkIcon));
        return convertView;
    }

}
