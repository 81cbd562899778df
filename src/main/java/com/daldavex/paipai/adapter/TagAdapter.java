/*
 * Shows tags in square cells half the screen wide. Each cell has the image of the tag's first
 * feed, the tag text, and a click that opens that feed. setTags replaces the list and addTags
 * appends to it, both refreshing the view. context must be set and initInflater called first, as
 * the builder subclass does.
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

import com.bumptech.glide.Glide;
import com.daldavex.paipai.R;
import com.daldavex.paipai.bean.ViewHolder;
import com.daldavex.paipai.models.TagBean;
import com.daldavex.paipai.models.TagFeedBean;

import java.util.List;

public class TagAdapter extends BaseAdapter {

    private List<TagBean> tags;
    Context context;
    private LayoutInflater inflater;
    private int imageSize;

    void initInflater() {
        this.inflater = LayoutInflater.from(context);
        // The cell side is half the screen width in pixels, so a 1080-pixel-wide screen gives 540.
        imageSize = context.getResources().getDisplayMetrics().widthPixels / 2;
    }

    public void setTags(List<TagBean> tags) {
        this.tags = tags;
        this.notifyDataSetChanged();
    }

    /**
     * Appends to the list given by setTags, so setTags must first have been called with a list
     * that supports addAll.
     */
    public void addTags(List<TagBean> tags) {
        this.tags.addAll(tags);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags == null ? null : tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_tag_list, null);
        }

        TagBean tagBean = tags.get(position);

        RelativeLayout tagLayout = ViewHolder.get(convertView, R.id.tagLayout);
        ImageView ivPlaceHolder = ViewHolder.get(convertView, R.id.ivPlaceHolder);
        ImageView ivTagImage = ViewHolder.get(convertView, R.id.ivTagImage);
        TextView tvContent = ViewHolder.get(convertView, R.id.tvContent);

        // Both sides are set on the existing layout params on each bind, making every cell square
        // at imageSize.
        tagLayout.getLayoutParams().width = imageSize;
        tagLayout.getLayoutParams().height = imageSize;
        List<TagFeedBean> feeds = tagBean.feeds;
        // Defaults used when the tag has no feeds: feed id 0 and an empty path, which takes the
        // clearing branch below.
        long feedId = 0;
        String savePath = "";
        if(feeds != null && feeds.size() != 0) {
        	savePath = feeds.get(0).save_path;
        	feedId = feeds.get(0).feed_id;
        }
        // Rows whose first feed has no save_path, or that have no feeds, get an empty image.
        if(!TextUtils.isEmpty(savePath))
        	Glide.with(context).load(savePath).override(imageSize, imageSize).centerCrop().into(ivTagImage);
        else {
        	// Clearing the Glide request and the drawable keeps a recycled cell from showing the
        	// previous tag's image.
        	Glide.clear(ivTagImage);
        	ivTagImage.setImageDrawable(null);
        }

        tvContent.setText(tagBean.content);
        
        // The click carries the feed id fixed at bind time, so a tag without feeds opens feed id
        // 0.
        tagLayout.setOnClickListener(new TagClickListener(this, feedId));

        return convertView;
    }

}
