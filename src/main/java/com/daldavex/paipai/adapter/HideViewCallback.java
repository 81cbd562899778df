package com.daldavex.paipai.adapter;

import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

/**
 * Picasso 加载回调：onSuccess() 回调时隐藏传入的 ImageView
 *
 */
class HideViewCallback implements Callback {
    final ShareGridAdapter owner;
    final ImageView imageView;

    HideViewCallback(ShareGridAdapter shareGridAdapter, ImageView imageView) {
        owner = shareGridAdapter;
        this.imageView = imageView;
    }

    /**
     * onSuccess() hides the image view; onError() does nothing, so visibility stays as the caller last set it.
     */
    @Override
    public void onSuccess() {
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void onError() {

    }
}
