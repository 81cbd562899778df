/*
 * Builds one flat list from the two groups in SubAllBean, destinations first and then topics, and
 * reports taps through MenuItemClickListener. setData caches both group sizes and their sum.
 * getItem and getView split a position at the destination count: positions below it index the
 * country list, and the rest index the topic list after subtracting that count. The first row of
 * each group shows the group's header, and the last row of each group shows a blank spacer.
 * context and initInflater must be set before rows are built, which ContextMenuAdapter does.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.daldavex.paipai.R;
import com.daldavex.paipai.bean.ViewHolder;
import com.daldavex.paipai.models.SubAllBean;
import com.daldavex.paipai.models.SubCountryBean;
import com.daldavex.paipai.models.SubTopicBean;
import com.daldavex.paipai.utils.MyLogger;

import java.util.ArrayList;

/**
 * 目的地与话题两组菜单项的适配器
 */
public class MenuAdapter extends BaseAdapter {

    Context context;
    private LayoutInflater inflater;

    private ArrayList<SubTopicBean> topics;
    private ArrayList<SubCountryBean> countries;

    private MyLogger logger = MyLogger.getLogger("MenuAdapter");

    /**
     * The counts stay at zero until setData receives non-null data, so the list is empty before
     * then.
     */
    private int topicCount = 0;
    private int countryCount = 0;
    private int totalCount = 0;


    void initInflater() {
        inflater = LayoutInflater.from(context);
    }

    public void setData(SubAllBean data) {
        // A null argument leaves the previous data and counts unchanged and skips the refresh.
        if (data != null) {
            topics = data.topic == null ? null : data.topic;
            topicCount = topics == null ? 0 : topics.size();

            countries = data.country == null ? null : data.country;
            countryCount = countries == null ? 0 : countries.size();

            totalCount = topicCount + countryCount;

            logger.e("totalSize is : " + totalCount);

            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return totalCount;
    }

    @Override
    public Object getItem(int i) {
        // Example with 3 countries and 2 topics: totalCount is 5. Positions 0 to 2 return
        // countries 0 to 2, positions 3 and 4 return topics 0 and 1, and position 5 or beyond
        // returns null.
        if (i < countryCount) {
            return countries.get(i);
        } else if (i >= countryCount && i < totalCount) {
            return topics.get(i - countryCount);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_menu, viewGroup, false);
        }
        View contentView = ViewHolder.get(convertView, R.id.menuLayout);

        TextView titleView = ViewHolder.get(convertView, R.id.tvTitle);
        ImageView imageView = ViewHolder.get(convertView, R.id.ivImage);
        TextView contentTv = ViewHolder.get(convertView, R.id.tvContent);
        View blankView = ViewHolder.get(convertView, R.id.blankView);

        //目的地
        if (position < countryCount) {
            // Header and spacer visibility are set in both branches because a reused row may still
            // carry the state of the row it showed before. With 3 countries, row 0 gets the header
            // and row 2 gets the spacer.
            if (position == 0) {
                titleView.setText("目的地");
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }

            if (position == countryCount - 1) {
                blankView.setVisibility(View.VISIBLE);
            } else {
                blankView.setVisibility(View.GONE);
            }

            final SubCountryBean country = countries.get(position);
            String icon = country.save_path_large;
            String content = country.name;

            Picasso.with(context).load(icon).resize(80,80).centerCrop().into(imageView);
            contentTv.setText(content);

            contentView.setOnClickListener(new CountryClickListener(this,country));
        }

        //话题
        else if (position >= countryCount && position < totalCount) {
            // The first topic row comes right after the last destination. With 3 countries, the
            // topic header appears on row 3 and the spacer on the last row, at totalCount - 1.
            if (position == countryCount) {
                titleView.setText("话题");
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }

            if (position == totalCount - 1) {
                blankView.setVisibility(View.VISIBLE);
            } else {
                blankView.setVisibility(View.GONE);
            }

            final SubTopicBean topic = topics.get(position - countryCount);
            String icon = null;
            // The topic icon falls back from icon to attach, then to none (the placeholder shows).
            if(!TextUtils.isEmpty(topic.icon)){
                icon = topic.icon;
            }else if(!TextUtils.isEmpty(topic.attach)){
                icon = topic.attach;
            }
            // Topic names are shown wrapped in hash signs, so a topic named travel reads #travel#.
            String content ="#"+ topic.name+"#";

            // The same drawable serves as placeholder and error image, so a null or failing icon
            // still shows a picture.
            Picasso.with(context).load(icon).resize(80,80).placeholder(R.drawable.ic_huatu_normal).error(R.drawable.ic_huatu_normal).centerCrop().into(imageView);
            contentTv.setText(content);
            contentView.setOnClickListener(new TopicClickListener(this,topic));
        }

        return convertView;
    }

    /**
     * Set through setListener. CountryClickListener and TopicClickListener read it when a row is
     * tapped, so it must be set before taps can happen.
     */
    MenuItemClickListener listener;

    public void setListener(MenuItemClickListener listener) {
        this.listener = listener;
    }

    public interface MenuItemClickListener {
        void onTopicClicked(SubTopicBean topicBean);
        void onCountryClicked(SubCountryBean countryBean);
    }
}
