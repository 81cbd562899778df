/*
 * Opens the chosen-city screen when a city image is clicked, passing the image's region id and
 * large image path together with the city's name. The adapter supplies the context used to build
 * the intent.
 */
package com.daldavex.paipai.adapter;

import android.view.View;

import com.daldavex.paipai.models.CityBean;
import com.daldavex.paipai.models.CountryImageBean;
import com.daldavex.paipai.ui.ChosedCityActivity_;

class CityClickListener implements View.OnClickListener {
    final CityListAdapter adapter;
    final CountryImageBean image;
    final CityBean city;

    CityClickListener(CityListAdapter adapter2, CountryImageBean countryImageBean, CityBean cityBean) {
        this.adapter = adapter2;
        this.image = countryImageBean;
        this.city = cityBean;
    }

    @Override
    public void onClick(View v) {
        ChosedCityActivity_.intent(this.adapter.context).regionId(this.image.region_id).regionName(this.city.name).regionImage(this.image.save_path_large).start();
    }
}
