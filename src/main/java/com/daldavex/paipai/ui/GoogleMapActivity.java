/*
 * Sets up a back button and a title, then opens a Google Maps page centred on latlng in a
 * JavaScript-enabled web view; with no latlng the view stays blank.
 */
package com.daldavex.paipai.ui;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.daldavex.paipai.R;
import com.daldavex.paipai.base.BaseActivity;
import com.daldavex.paipai.utils.UserUtils;

/**
 * Shows latlng on Google Maps in a web view, titled locationTitle (the position label when empty).
 */
public class GoogleMapActivity extends BaseActivity {

    ImageView id_left_btn;
    TextView title;
    WebView googleMapView;
    UserUtils userUtils;
    String locationTitle;
    LatLng latlng;

    void afterViews() {
        id_left_btn.setImageResource(R.drawable.ic_back);
        if (TextUtils.isEmpty(locationTitle)) {
            title.setText(R.string.position);
        } else {
            title.setText(locationTitle);
        }
        googleMapView.getSettings().setJavaScriptEnabled(true);
        // A default WebViewClient keeps page navigation inside this view instead of handing links
        // to another app.
        googleMapView.setWebViewClient(new WebViewClient());
        if (latlng != null) {
            // The query is "latitude,longitude" and z sets zoom 13; for example, 1.5 and 2.25 give
            // q=1.5,2.25.
            googleMapView.loadUrl("https://maps.google.com/maps?q=" + latlng.latitude + "," + latlng.longitude + "&z=13");
        }
    }

    void id_left_btn() {
        finish();
    }
}
