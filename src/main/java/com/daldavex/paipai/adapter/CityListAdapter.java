/*
 * Shows cities as fixed-size image tiles with the city name on top, loading each tile's first
 * image through Glide. setCities keeps only cities that have at least one image, which lets
 * getView read image.get(0) without a check. initInflater reads tile width and height from
 * dimension resources and must run before any row is built; InjectedCityListAdapter calls it at
 * construction. Each tile's click opens the chosen-city screen through CityClickListener, and
 * CityImageTarget reveals the name once the image loads.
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
import com.daldavex.paipai.models.CityBean;
import com.daldavex.paipai.models.CountryImageBean;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends BaseAdapter {
    Context context;
    private List<CityBean> cities;
    private int itemHeight;
    private int itemWidth;
    private LayoutInflater inflater;

    void initInflater() {
        this.inflater = LayoutInflater.from(this.context);
        this.itemWidth = this.context.getResources().getDimensionPixelSize(R.dimen.view_375);
        this.itemHeight = this.context.getResources().getDimensionPixelSize(R.dimen.view_180);
    }

    public void setCities(List<CityBean> cities) {
        this.cities = filterWithImage(cities);
        notifyDataSetChanged();
    }

    /**
     * Returns null rather than an empty list when no city has an image, which getCount treats as
     * zero rows; the input list itself must not be null.
     */
    public List<CityBean> filterWithImage(List<CityBean> cities) {
        List<CityBean> temp = new ArrayList();
        for (CityBean city : cities) {
            if (city.image != null && !city.image.isEmpty()) {
                temp.add(city);
            }
        }
        if (temp.size() == 0) {
            temp = null;
        }
        return temp;
    }

    @Override
    public int getCount() {
        return this.cities == null ? 0 : this.cities.size();
    }

    @Override
    public Object getItem(int position) {
        return this.cities == null ? null : (CityBean) this.cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_city, null);
        }
        CityBean city = (CityBean) this.cities.get(position);
        RelativeLayout cityImgLayout = (RelativeLayout) ViewHolder.get(convertView, (int) R.id.cityImgLayout);
        // Size is applied on every bind, so a recycled row still gets tile dimensions; Glide's
        // override uses the same pair so the bitmap is decoded at tile size and center-cropped to
        // fill it.
        cityImgLayout.getLayoutParams().width = this.itemWidth;
        cityImgLayout.getLayoutParams().height = this.itemHeight;
        ImageView photoIv = (ImageView) ViewHolder.get(convertView, (int) R.id.ivPhoto);
        TextView countryNameTV = (TextView) ViewHolder.get(convertView, (int) R.id.countryName);
        countryNameTV.setText(city.name);
        CountryImageBean cityImage = (CountryImageBean) city.image.get(0);
        Glide.with(this.context).load(cityImage.save_path_large).override(this.itemWidth, this.itemHeight).centerCrop().dontAnimate().into(new CityImageTarget(this, photoIv, countryNameTV));
        // The listener is replaced on each bind so a recycled view opens the city it now shows.
        photoIv.setOnClickListener(new CityClickListener(this, cityImage, city));
        return convertView;
    }
}
