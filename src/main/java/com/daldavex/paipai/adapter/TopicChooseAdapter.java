/*
 * Lists topics to choose from. Each row shows a square icon, the name wrapped in hashes, feed,
 * participant and subscriber counts, and a subscribe button styled by the topic's subscription
 * state. setTopics replaces the data, addTopics appends and updateTopic swaps one row, and each
 * then refreshes. context must be set and initInflater called before binding, which the builder
 * subclass does. Button taps go through SubscribeClickListener to the listener given to
 * setListener.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.daldavex.paipai.R;
import com.daldavex.paipai.bean.ViewHolder;
import com.daldavex.paipai.models.TopicBean;
import com.daldavex.paipai.utils.MyLogger;

import java.util.ArrayList;
import java.util.List;

public class TopicChooseAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater;
	private List<TopicBean> topics;
	private int itemSize;
	private List<String> avatarUrls;
	private MyLogger logger = MyLogger.getLogger("TopicChoseAdapter");
    SubscribeListener listener;

    /**
     * context must be set first, since the inflater and the item size are both read from it.
     */
    void initInflater() {
		inflater = LayoutInflater.from(context);
		// itemSize is the view_80 dimension in pixels, used for both sides of each row image.
		itemSize = context.getResources().getDimensionPixelSize(
				R.dimen.view_80);
		avatarUrls = new ArrayList<String>();
	}

    /**
     * Set through setListener. SubscribeClickListener calls subTopics with the tapped row's
     * position and topic.
     */
    public interface SubscribeListener{
        public void subTopics(int position, TopicBean topic);
    }
    public void setListener(SubscribeListener listener){
        this.listener = listener;
    }

	public void setTopics(List<TopicBean> topics) {
		this.topics = topics;
		this.notifyDataSetChanged();
	}

	/**
	 * Appends to the list given by setTopics, so setTopics must first have been called with a list
	 * that supports addAll.
	 */
	public void addTopics(List<TopicBean> topics) {
		this.topics.addAll(topics);
		this.notifyDataSetChanged();
	}

	public void updateTopic(int position, TopicBean topic) {
		// The row is replaced only when the list exists and position is below its size. With 5
		// topics, position 2 is replaced and refreshed, while position 5 is ignored and no refresh
		// happens.
		if(topics != null && position < topics.size()) {
			topics.set(position, topic);
			this.notifyDataSetChanged();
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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_topic_all,
					null);
		}
		TopicBean topic = topics.get(position);
        RelativeLayout layoutImage = ViewHolder.get(convertView, R.id.layoutImage);
		ImageView ivTopicImage = ViewHolder.get(convertView, R.id.ivTopicImage);
		TextView tvTopicName = ViewHolder.get(convertView, R.id.tvTopicName);
        TextView topicFeed = ViewHolder.get(convertView, R.id.topic_feed);
        TextView topicParticipate= ViewHolder.get(convertView, R.id.topic_participate);
        TextView topicSub= ViewHolder.get(convertView, R.id.topic_sub);
        TextView subscriptionBtn = ViewHolder.get(convertView, R.id.subscription_btn);

        // Each resource template is filled with its count by String.format; for example feed_count
        // 12 fills the topic_feed pattern.
        topicFeed.setText(String.format(context.getString(R.string.topic_feed),topic.feed_count));
        topicParticipate.setText(String.format(context.getString(R.string.topic_participate),topic.user_count));
        topicSub.setText(String.format(context.getString(R.string.topic_sub),topic.sub_count));


        // The image container is forced square at itemSize on each bind.
        layoutImage.getLayoutParams().width = itemSize;
        layoutImage.getLayoutParams().height = itemSize;

        // Rows whose topic has no icon show the placeholder instead.
        if (!TextUtils.isEmpty(topic.icon)) {
            Picasso.with(context).load(topic.icon)
                    .placeholder(R.drawable.ic_huatu_normal).error(R.drawable.ic_huatu_normal).resize(itemSize, itemSize).centerCrop().into(ivTopicImage);
        } else {
            // Cancelling stops an earlier Picasso load for this recycled view from landing after
            // the placeholder is set.
            Picasso.with(context).cancelRequest(ivTopicImage);
            ivTopicImage.setImageResource(R.drawable.ic_huatu_normal);
        }
		tvTopicName.setText("#" + topic.name + "#");

        // Any positive is_sub counts as subscribed and gets gray text on the cancel shape; zero or
        // negative gets the purple subscribe style.
        if (topic.is_sub>0){
            subscriptionBtn.setText(R.string.destination_has_subscriptioned);
            subscriptionBtn.setTextColor(context.getResources().getColor(R.color.gray));
            subscriptionBtn.setBackgroundResource(R.drawable.shape_attention_cancel);
        }else {
            subscriptionBtn.setText(R.string.destination_go_subscription);
            subscriptionBtn.setTextColor(context.getResources().getColor(R.color.purple));
            subscriptionBtn.setBackgroundResource(R.drawable.shape_attention);
        }

        // The handler captures this position and topic, so updateTopic can later replace the same
        // row and redraw the button through the refresh.
        subscriptionBtn.setOnClickListener(new SubscribeClickListener(this, position,topic));

		return convertView;
	}
}
