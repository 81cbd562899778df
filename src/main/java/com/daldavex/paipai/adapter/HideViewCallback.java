package com.daldavex.paipai.adapter;

import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.k;

/**
 * Picasso 加载回调：a() 回调时隐藏传入的 ImageView
 *
 */
class HideViewCallback implements k {
    final ShareGridAdapter owner;
    final ImageView imageView;

    HideViewCallback(ShareGridAdapter shareGridAdapter, ImageView imageView) {
        owner = shareGridAdapter;
        this.imageView = imageView;
    }

    /**
     * a() hides the image view; b() does nothing, so visibility stays as the caller last set it.
     */
    @Override
    public void a() {
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void b() {

    }
}
