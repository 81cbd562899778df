/*
 * Shows one location on an AMap map. onCreate sets the title from locationTitle or a default,
 * creates the MapView and places a marker at latlng, with the camera centred on it at zoom 13. The
 * remaining lifecycle methods forward each event to the MapView, which needs them to manage its
 * own state.
 */
package com.daldavex.paipai.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.daldavex.paipai.R;
import com.daldavex.paipai.base.BaseActivity;

public class MapLocationActivity extends BaseActivity implements AMap.OnMarkerClickListener {

  private AMap aMap;
  private MapView aMapView;
  private ImageView id_left_btn;
  /**
   * Must be set before onCreate reaches addMarkersToMap, because both the marker and the camera
   * use it.
   */
  LatLng latlng;
  String locationTitle;
  private TextView title;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_map_location);
    id_left_btn = (ImageView) findViewById(R.id.id_left_btn);
    id_left_btn.setImageResource(R.drawable.ic_back);
    title = (TextView) findViewById(R.id.title);
    // A null or empty locationTitle falls back to the generic position string.
    if (TextUtils.isEmpty(locationTitle)) {
      title.setText(R.string.position);
    } else {
      title.setText(locationTitle);
    }
    aMapView = (MapView) findViewById(R.id.aMapView);
    // The MapView must receive onCreate with the saved state before getMap is called.
    aMapView.onCreate(savedInstanceState);
    aMap = aMapView.getMap();
    addMarkersToMap();
  }

  void id_left_btn() {
    finish();
  }

  /**
   * 在地图上标出位置
   */
  private void addMarkersToMap() {
    MarkerOptions options = new MarkerOptions();
    options.position(latlng);
    options.title(locationTitle);
    options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_location));
    options.setInfoWindowOffset(-20, -8);
    aMap.addMarker(options);
    aMap.setOnMarkerClickListener(this);
    // Centres on the marker at zoom 13 without animation.
    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 13f));
    aMapView.invalidate();
  }

  @Override protected void onResume() {
    super.onResume();
    aMapView.onResume();
  }

  @Override protected void onPause() {
    super.onPause();
    aMapView.onPause();
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    aMapView.onSaveInstanceState(outState);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    aMapView.onDestroy();
  }

  /**
   * Returning false leaves the click to the map's default marker handling.
   */
  @Override public boolean onMarkerClick(Marker marker) {
    return false;
  }
}
