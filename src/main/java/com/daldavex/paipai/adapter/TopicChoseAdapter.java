/*
 * Shows a list of TopicBean items with an icon, a #name# title, an optional description and a
 * check button, and tracks which topic names are selected. init must run once context is assigned,
 * since it reads context for the inflater and sizes; ContextTopicChoseAdapter does this in its
 * constructor. Taps on a check button go to TopicCheckClickListener, which edits selectedTopics in
 * place and calls the listener.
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

public class TopicChoseAdapter extends BaseAdapter {

	private MyLogger logger = MyLogger.getLogger("TopicChoseAdapter");

	Context context;
	private LayoutInflater inflater;
	private int imageSize;
	private List<TopicBean> topics;
	/**
	 * Selected topic names, matched against TopicBean.name; this same instance is returned by
	 * getSelectedTopics and changed by the check listener.
	 */
	List<String> selectedTopics;

	TopicChoseListener listener;

	public interface TopicChoseListener {
		void choseTopics(List<String> selectedTopics);
	}

	void init() {
		this.inflater = LayoutInflater.from(context);
		// Side length in pixels of the square icon area, read from the view_80 dimension and used
		// for both the layout size and the image resize.
		imageSize = context.getResources().getDimensionPixelSize(R.dimen.view_80);
		this.selectedTopics = new ArrayList<String>();
	}

	public void setListener(TopicChoseListener listener) {
		this.listener = listener;
	}

	public void setTopics(List<TopicBean> topics) {
		this.topics = topics;
		notifyDataSetChanged();
	}

	/**
	 * Stores the caller's list itself, so later check toggles change that list too.
	 */
	public void setSelectedTopics(List<String> selectedTopics) {
		this.selectedTopics = selectedTopics;
		notifyDataSetChanged();
	}

	public List<String> getSelectedTopics() {
		return selectedTopics;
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
	@SuppressWarnings("unchecked")
	public View getView(int position, final View convertView, ViewGroup parent) {
		View retval = convertView;

		if (retval == null) {

			retval = inflater.inflate(R.layout.item_topic_chose, null);
		}

		// topics is non-null here, because getCount returns 0 when it is null and no row is
		// requested then.
		final TopicBean topic = topics.get(position);

		RelativeLayout imageLayout = (RelativeLayout) ViewHolder.get(retval, R.id.layoutImage);
		ImageView ivTopicImage = (ImageView) ViewHolder.get(retval, R.id.ivTopicImage);
		TextView tvTopicName = (TextView) ViewHolder.get(retval, R.id.tvTopicName);
		TextView tvTopicDesc = (TextView) ViewHolder.get(retval, R.id.tvTopicDesc);
		ImageView checkBtn = (ImageView) ViewHolder.get(retval, R.id.checkBtn);

		imageLayout.getLayoutParams().width = imageSize;
		imageLayout.getLayoutParams().height = imageSize;

		if (!TextUtils.isEmpty(topic.icon)) {
			Picasso.with(context)
					.load((topic.icon))
					.placeholder(R.drawable.ic_huatu_normal)
					.error(R.drawable.ic_huatu_normal)
					.resize(imageSize, imageSize)
					.centerCrop()
					.into(ivTopicImage);
		} else {
			// Cancelling first stops a pending load started for this recycled view's previous
			// topic from replacing the placeholder.
			Picasso.with(context).cancelRequest(ivTopicImage);
			ivTopicImage.setImageResource(R.drawable.ic_huatu_normal);
		}

		tvTopicName.setText("#" + topic.name + "#");

		if (!TextUtils.isEmpty(topic.desc)) {
			tvTopicDesc.setVisibility(View.VISIBLE);
			tvTopicDesc.setText(topic.desc);
		} else {
			tvTopicDesc.setVisibility(View.GONE);
		}

		checkBtn.setVisibility(View.VISIBLE);
		if (selectedTopics.contains(topic.name)) {
			checkBtn.setImageResource(R.drawable.ic_checked);
		} else {
			checkBtn.setImageResource(R.drawable.ic_uncheck);
		}

		// A new listener on each bind, so a recycled view never toggles the topic it showed
		// before.
		checkBtn.setOnClickListener(new TopicCheckClickListener(this, topic, checkBtn));

		return retval;
	}

}
