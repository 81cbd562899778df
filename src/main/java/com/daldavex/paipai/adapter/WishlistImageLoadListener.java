/*
 * Glide image target for a wishlist message's feed thumbnail that keeps a status TextView in step
 * with the request. The text shows a loading string when loading starts, hides when the image is
 * ready, and shows a failure string if the load fails.
 */
package com.daldavex.paipai.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavex.paipai.R;

class WishlistImageLoadListener extends com.bumptech.glide.request.target.GlideDrawableImageViewTarget {
  final MessageAdapter adapter;
  final TextView text;

  WishlistImageLoadListener(MessageAdapter adapter, ImageView view, TextView text) {
    super(view);
    this.adapter = adapter;
    this.text = text;
  }

  @Override
  public void onLoadStarted(Drawable placeholder) {
    // Super runs first so the ImageView still gets the placeholder before the status text changes.
    super.onLoadStarted(placeholder);
    text.setVisibility(View.VISIBLE);
    text.setText(R.string.loading);
  }

  @Override
  public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
      com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> animation) {
    super.onResourceReady(resource, animation);
    text.setVisibility(View.GONE);
  }

  @Override
  public void onLoadFailed(Exception e, Drawable errorDrawable) {
    super.onLoadFailed(e, errorDrawable);
    text.setVisibility(View.VISIBLE);
    text.setText(R.string.load_failed);
  }
}
