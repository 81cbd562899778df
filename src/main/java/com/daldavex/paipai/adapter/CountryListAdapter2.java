/*
 * Lists destinations as full-width banner rows with a large image, a name and an ename line.
 * initInflater caches the screen width, derives the row height as three quarters of it and creates
 * the inflater, so it must run before any row is built; InjectedCountryListAdapter calls it on
 * construction. setDestinations replaces the list and redraws, with null meaning no rows.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;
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
import com.daldavex.paipai.models.DestinationBannerBean;
import com.daldavex.paipai.utils.MyLogger;

import java.util.List;

public class CountryListAdapter2 extends BaseAdapter {
    Context context;
    private List<DestinationBannerBean> destinations;
    private int itemHeight;
    private LayoutInflater inflater;
    private MyLogger logger = MyLogger.getLogger("ChooseDestAdapter");
    private int screenWidth;

    void initInflater() {
        this.screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        // For example a 1080-pixel-wide screen gives 1080 * 3 / 4 = 810 pixel rows; integer
        // division drops any remainder.
        this.itemHeight = (this.screenWidth * 3) / 4;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setDestinations(List<DestinationBannerBean> destinations) {
        this.destinations = destinations;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.destinations == null ? 0 : this.destinations.size();
    }

    @Override
    public Object getItem(int position) {
        return this.destinations == null ? null : (DestinationBannerBean) this.destinations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_counrty_list, null);
        }
        DestinationBannerBean country = (DestinationBannerBean) this.destinations.get(position);
        RelativeLayout countryLayout = (RelativeLayout) ViewHolder.get(convertView, (int) R.id.countryLayout);
        ImageView countryImg = (ImageView) ViewHolder.get(convertView, (int) R.id.countryImage);
        TextView countryName = (TextView) ViewHolder.get(convertView, (int) R.id.countryName);
        TextView countryEName = (TextView) ViewHolder.get(convertView, (int) R.id.countryEName);
        // Setting the layout size on each bind keeps recycled rows at the banner size.
        countryLayout.getLayoutParams().width = this.screenWidth;
        countryLayout.getLayoutParams().height = this.itemHeight;
        String imgUrl = country.save_path_large;
        // A null large image path clears the recycled image instead of loading one.
        if (imgUrl != null) {
            // The override repeats the itemHeight formula, giving the same value, so the image is
            // decoded at the row's exact size and center-cropped.
            Glide.with(this.context).load(imgUrl).override(this.screenWidth, (this.screenWidth * 3) / 4).centerCrop().into(countryImg);
        } else {
            Glide.with(this.context).load((String) null).into(countryImg);
        }
        // TextView shows a null name or ename as empty text.
        countryName.setText(country.name);
        countryEName.setText(country.ename);
        return convertView;
    }
}
