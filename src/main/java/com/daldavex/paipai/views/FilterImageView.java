/*
 * Filter choice item showing a preview image and a name, with a marker and a purple name when
 * selected. FilterImageView_ sets the view fields and the purple and black colours while building
 * and inflating; until then the views are null and the colours are 0.
 */
package com.daldavex.paipai.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * @类说明 滤镜效果项
 */
public class FilterImageView extends LinearLayout {

    /**
     * Resolved colour ints; black is the name colour when unselected and purple when selected.
     */
    int black;
    protected ImageView filterImage;
    protected TextView filterName;
    protected ImageView filterSelected;
    int purple;

    public FilterImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterImageView(Context context) {
        super(context);
    }

    /**
     * This LinearLayout constructor exists only from API 21 (LOLLIPOP).
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FilterImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Both arguments are resource ids: a string for the name and a drawable for the image.
     */
    public void setContent(int fileterNameId, int filterImageId) {

        filterName.setText(fileterNameId);

        filterImage.setImageResource(filterImageId);
    }

    public void setContent(String fileterName, Drawable filterImage){
        // The parameter hides the field of the same name, hence this.
        this.filterName.setText(fileterName);
        this.filterImage.setImageDrawable(filterImage);
    }

    public void setSelected() {
        filterName.setTextColor(purple);
        filterSelected.setVisibility(VISIBLE);
    }

    public void setUnSelected() {
        filterName.setTextColor(black);
        filterSelected.setVisibility(GONE);
    }

}
