/*
 * Swaps the tag's background between a left-pointing and a right-pointing drawable, depending on
 * where the tag sits inside its parent. On every layout pass, onLayout recomputes direction and
 * directionChange applies the matching drawable to layoutTag. layoutTag must already be assigned
 * before the first layout, as TagView_ does after inflating, because directionChange dereferences
 * it.
 */
package com.daldavex.paipai.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldavex.paipai.R;

/**
 * 位置标记
 */
public class TagView extends RelativeLayout {

    TextView tvTag;

    View    layoutTag;

    private Direction       direction       = Direction.Left;

    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // point the tag to the left in the left half of the parent, else to the right
        int width = (int) (((View) getParent()).getWidth() * 0.5);
        int left = l;
        // right is the tag's horizontal midpoint in parent coordinates. With a 1000-pixel parent
        // (width 500) and a 300-pixel tag at l 300, it is 450, so the tag is Left; at l 400 it is
        // 550, so Right.
        int right = (int) (left + getWidth() * 0.5);
        if (right <= width) {
            direction = Direction.Left;
        } else {
            direction = Direction.Right;
        }
        directionChange();
    }

    private void directionChange() {
        switch (direction) {
            case Left:
                layoutTag.setBackgroundResource(R.drawable.bg_picturetagview_tagview_left);
                break;
            case Right:
                layoutTag.setBackgroundResource(R.drawable.bg_picturetagview_tagview_right);
                break;
        }
    }

    public enum Direction {
        Left, Right
    }
}
