/*
 * Pages a list of banner images in a ViewPager, and each page passes its link to a click listener.
 * The constructor captures the screen width and the user id. instantiateItem sizes each image to
 * that width and adds the user id to links that contain "activity", and destroyItem removes the
 * page view again.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.daldavex.paipai.R;
import com.daldavex.paipai.models.BannerBean;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

    Context context;
    List<BannerBean> banners;
    private LayoutInflater inflater;
    private int screenWidth;
    private long userId;

    public BannerAdapter(Context context, long userId) {

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.userId = userId;

    }

    public void setBanners(List<BannerBean> banners) {
        this.banners = banners;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return banners == null ? 0 : banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so a page matches only by
        // identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        BannerBean banner = banners.get(position);
        View view = inflater.inflate(R.layout.item_banner_view, container, false);
        ImageView bannerImage = (ImageView) view.findViewById(R.id.mBannerImage);

        // Height is 12/25 of the width using integer division: a 1080 px screen gives 1080 by 518.
        Picasso.with(context).load(banner.image).resize(screenWidth, 12 * screenWidth / 25).into(bannerImage);

        // Example: "…/activity/5" with user 42 becomes "…/activity/5?user_id=42", and other links
        // pass unchanged. The suffix always starts with "?".
        String link = banner.redirect_url.contains("activity") ? banner.redirect_url + "?user_id=" + userId : banner.redirect_url;

        view.setOnClickListener(new BannerLinkClickListener(this, link));

        container.addView(view, 0);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

}
