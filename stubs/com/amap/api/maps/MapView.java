package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the AMap map SDK (not served by any registry; nothing renders a map here): a view
 * that holds an AMap and draws nothing. The lifecycle calls have no map tiles to load or release.
 */
public class MapView extends View {
	private AMap map;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onCreate(Bundle savedInstanceState) {
		map = new AMap();
	}

	public AMap getMap() {
		return map;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy() {
	}
}
