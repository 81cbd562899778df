package com.amap.api.maps;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap map SDK (not served by any registry; nothing renders a map here): keeps
 * the markers, the marker-click listener and the camera of a MapView, and draws nothing.
 */
public class AMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private OnMarkerClickListener onMarkerClickListener;
	private CameraUpdate camera;

	AMap() {
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		onMarkerClickListener = listener;
	}

	public void moveCamera(CameraUpdate update) {
		camera = update;
	}
}
