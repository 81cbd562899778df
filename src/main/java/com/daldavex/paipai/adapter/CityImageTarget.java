package com.daldavex.paipai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows the city name only after its image has loaded.
 */
class CityImageTarget extends com.bumptech.glide.e.b.d {
    final CityListAdapter adapter;
    final TextView nameView;

    CityImageTarget(CityListAdapter adapter2, ImageView imageView, TextView textView) {
        super(imageView);
        this.adapter = adapter2;
        this.nameView = textView;
    }

    @Override
    public void onResourceReady(com.bumptech.glide.load.resource.a.b resource,
            com.bumptech.glide.e.a.c<? super com.bumptech.glide.load.resource.a.b> glideAnimation) {
        // Calls the superclass first so the image view gets the resource, then reveals the name
        // label.
        super.onResourceReady(resource, glideAnimation);
        this.nameView.setVisibility(View.VISIBLE);
    }
}
