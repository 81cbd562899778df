/*
 * Lists destinations, each with a square image, a name, feed and visitor counts, and a subscribe
 * button styled by is_sub. Context must be set before initialize(), which reads the item size from
 * a dimension resource. A button click goes through CountrySubscribeClickListener to the
 * CountrySubscribeListener set with setSubListener, passing the row position and bean.
 * updateCountry then lets the caller put a changed bean back at that position.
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
import com.daldavex.paipai.models.DestinationBannerBean;
import com.daldavex.paipai.utils.MyLogger;

import java.util.ArrayList;
import java.util.List;

public class CountryAllAdapter extends BaseAdapter {
    Context context;
    /**
     * CountrySubscribeClickListener reads this at click time, so it must be set before any button
     * is tapped.
     */
    CountrySubscribeListener subListener;
    private LayoutInflater inflater;
    private MyLogger logger = MyLogger.getLogger("CountryAllAdapter");
    private List<DestinationBannerBean> countries;
    private int itemSize;
    private List<String> tags;

    void initialize() {
        inflater = LayoutInflater.from(context);
        // The same size is used for both sides of the image box and for the Picasso resize, so
        // images stay square.
        itemSize = context.getResources().getDimensionPixelSize(R.dimen.view_80);
        tags = new ArrayList<String>();
    }


    public void setSubListener(CountrySubscribeListener listener) {
        this.subListener = listener;
    }

    public void setCountries(List<DestinationBannerBean> countries) {
        this.countries = countries;
        notifyDataSetChanged();
    }

    public void updateCountry(int position, DestinationBannerBean bean) {
        // A null list, or a position at or past the end, leaves everything unchanged; for example,
        // with 5 items, position 5 is ignored.
        if (countries != null && position < countries.size()) {
            countries.set(position, bean);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return countries == null ? 0 : countries.size();
    }

    @Override
    public Object getItem(int position) {
        return countries == null ? null : countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_country_all, null);
        }

        DestinationBannerBean country = countries.get(position);

        RelativeLayout imageLayout = (RelativeLayout) ViewHolder.get(convertView, R.id.layoutImage);
        ImageView countryImage = (ImageView) ViewHolder.get(convertView, R.id.ivCountryImage);
        TextView countryName = (TextView) ViewHolder.get(convertView, R.id.tvCountryName);
        TextView feedCount = (TextView) ViewHolder.get(convertView, R.id.country_feed);
        TextView goCount = (TextView) ViewHolder.get(convertView, R.id.country_go);
        TextView subButton = (TextView) ViewHolder.get(convertView, R.id.subscription_btn);

        // The counts are placed into string resources with String.format, so each resource needs a
        // matching placeholder.
        feedCount.setText(String.format(context.getString(R.string.topic_feed), country.feed_count));
        goCount.setText(String.format(context.getString(R.string.country_go), country.user_count));

        imageLayout.getLayoutParams().width = itemSize;
        imageLayout.getLayoutParams().height = itemSize;

        // No image load is issued when the small path is null or empty.
        if (!TextUtils.isEmpty(country.save_path_small)) {

            Picasso.with(context).load(country.save_path_small).placeholder(R.color.bg_color).error(R.color.bg_color).resize(itemSize, itemSize).centerCrop().into(countryImage);
        }

        countryName.setText(country.name);

        // Any positive is_sub counts as subscribed and gets the grey cancel style. Zero or less
        // gets the purple subscribe style.
        if (country.is_sub > 0) {
            subButton.setText(R.string.destination_has_subscriptioned);
            subButton.setTextColor(context.getResources().getColor(R.color.gray));
            subButton.setBackgroundResource(R.drawable.shape_attention_cancel);
        } else {
            subButton.setText(R.string.destination_go_subscription);
            subButton.setTextColor(context.getResources().getColor(R.color.purple));
            subButton.setBackgroundResource(R.drawable.shape_attention);
        }

        // Each bind creates a new listener that captures this row's current position and bean.
        subButton.setOnClickListener(new CountrySubscribeClickListener(this, position, country));

        return convertView;
    }

    public interface CountrySubscribeListener {
        void subCountry(int position, DestinationBannerBean country);
    }

}
