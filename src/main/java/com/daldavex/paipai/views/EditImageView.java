/*
 * Photo tile that loads an image file into photoImage and marks selection by showing or hiding the
 * photoMb overlay. The three view fields start null; they must be bound, as EditImageView_ does on
 * inflation, before any method here is called.
 */
package com.daldavex.paipai.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.daldavex.paipai.utils.MyLogger;

import java.io.File;

public class EditImageView extends RelativeLayout {
    ImageView photoImage;
    View photoMb;
    ImageView zhanweiImage;
    private MyLogger log = MyLogger.getLogger("EditImageView");
    private Context context;

    public EditImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public EditImageView(Context context) {
        super(context);
        this.context = context;
    }

    public EditImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setSelected() {
        photoMb.setVisibility(VISIBLE);
    }

    public void setUnSelected() {
        // GONE also removes the overlay from layout, not just from view.
        photoMb.setVisibility(GONE);
    }

    public void loadImage(String imgPath) {
        log.d("加载的图片imgpath:" + imgPath);
        // The path is read as a local file; Glide decodes it at 110x110 and center-crops it into
        // photoImage.
        File file = new File(imgPath);
        Glide.with(context)
                .load(file)
                .override(110, 110)
                .centerCrop()
                .into(photoImage);
    }

}
