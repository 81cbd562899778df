/*
 * Glide target that puts the loaded drawable into a city row's image view and only then makes the
 * row's name label visible. The base class sets the image; this override adds the label step once
 * loading succeeds.
 */
package com.daldavex.paipai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class CityImageTarget extends com.bumptech.glide.request.target.GlideDrawableImageViewTarget {
    final CityListAdapter adapter;
    final TextView nameView;

    CityImageTarget(CityListAdapter adapter2, ImageView imageView, TextView textView) {
        super(imageView);
        this.adapter = adapter2;
        this.nameView = textView;
    }

    @Override
    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
            com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
        // The super call comes first so the image is shown before the label appears.
        super.onResourceReady(resource, glideAnimation);
        this.nameView.setVisibility(View.VISIBLE);
    }
}
