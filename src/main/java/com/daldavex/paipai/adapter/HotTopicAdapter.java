/*
 * Lists hot topics. Each row shows an image from the topic's first attachment over that
 * attachment's color, the name wrapped in hashes, the attachment count, and a horizontal strip of
 * the topic's users. The image, count and name each open the topic screen. setTopics replaces the
 * data and refreshes the list. context must be set and initInflater called before binding, which
 * the builder subclass does.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldavex.paipai.R;
import com.daldavex.paipai.bean.ViewHolder;
import com.daldavex.paipai.models.HotTopicBean;
import com.daldavex.paipai.models.TopicAttacheBean;
import com.daldavex.paipai.models.TopicUserBean;

import java.util.ArrayList;
import java.util.List;

public class HotTopicAdapter extends BaseAdapter {

    private List<HotTopicBean> topics;
    Context context;
    private LayoutInflater inflater;

    /**
     * Reads context, so context must be assigned before this is called.
     */
    void initInflater() {
        this.inflater = LayoutInflater.from(context);
    }

    public void setTopics(List<HotTopicBean> topics) {
        this.topics = topics;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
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
            convertView = inflater.inflate(R.layout.item_topic_list, null);
        }

        ImageView leftImageView = ViewHolder.get(convertView, R.id.leftImageView);
        TextView topicNameTv = ViewHolder.get(convertView, R.id.topicNameTv);
        TextView topicCountTv = ViewHolder.get(convertView, R.id.topicCountTv);
        RecyclerView mRecycleView = ViewHolder.get(convertView, R.id.mRecycleView);
        // A fresh horizontal layout manager is set on every bind, not reversed, so the users strip
        // scrolls sideways in list order.
        mRecycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        HotTopicBean topicBean = topics.get(position);


        List<TopicAttacheBean> attaches = topicBean.attaches;
        // The background and any Glide image are cleared first, so a recycled row whose topic has
        // no attachment, or a null first one, shows nothing left over from its previous topic.
        leftImageView.setBackgroundColor(Color.TRANSPARENT);
        Glide.clear(leftImageView);
        if(attaches != null && attaches.size() > 0){
            TopicAttacheBean topicAttacheBean = attaches.get(0);
            if(topicAttacheBean != null) {
                if(!TextUtils.isEmpty(topicAttacheBean.color))
                leftImageView.setBackgroundColor(Color.parseColor("#"+topicAttacheBean.color));
                // Only the first attachment's large image is loaded, resized to 140 by 140 pixels
                // and fitted inside the view over that background color.
                Glide.with(context).load(topicAttacheBean.save_path_large).override(140, 140).fitCenter().into(leftImageView);
            }
        }

        // The image, count and name handlers all start the same topic screen with this topic's
        // topic_id.
        leftImageView.setOnClickListener(new TopicImageClickListener(this, topicBean));

        // The piece string follows the count directly, so 12 gives "12" plus that suffix with no
        // space added.
        topicCountTv.setText(String.valueOf(topicBean.attach_counts)+context.getResources().getString(R.string.piece));
        topicCountTv.setOnClickListener(new TopicCountClickListener(this, topicBean));

        topicNameTv.setText("#"+topicBean.name+"#");
        topicNameTv.setOnClickListener(new TopicNameClickListener(this, topicBean));

        List<TopicUserBean> users = topicBean.users;
        if(users != null && users.size() > 0){
            loadUsers(mRecycleView, users);
        } else {
            // Dropping the adapter keeps a recycled row from showing the previous topic's users.
            mRecycleView.setAdapter(null);
        }

        return convertView;
    }

    /**
     * A new TopicUserAdapter over the topic's users is built on each bind and attached to the
     * row's strip.
     */
    private void loadUsers(RecyclerView mRecycleView, List<TopicUserBean> users) {
        List<String> userList = new ArrayList<String>();
        userList.clear();
        for(int i = 0; i < users.size(); i++){
            userList.add(users.get(i).avatar);
        }
        TopicUserAdapter adapter = new TopicUserAdapter(context, users);
        mRecycleView.setAdapter(adapter);
    }
}
