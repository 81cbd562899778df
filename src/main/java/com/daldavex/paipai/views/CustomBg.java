/*
 * Image view that paints a filled circle in the transparent55 colour and centers its bitmap on
 * top, unscaled. The bitmap is taken once, when the view is built, from whatever drawable is set
 * then. onDraw falls back to the circle alone when there is none.
 */
package com.daldavex.paipai.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.daldavex.paipai.R;

public class CustomBg extends ImageView {
    Paint bPaint;
    private Bitmap bitmap;
    Paint paint;
    private Context context;

    public CustomBg(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    public CustomBg(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaint();
    }

    public CustomBg(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    /**
     * Caches the BitmapDrawable set before this runs, if any; the XML constructors apply the src
     * attribute in the superclass constructor first.
     */
    private void initPaint() {
        // Fills the background circle; bPaint below draws the bitmap.
        paint = new Paint();
        paint.setAntiAlias(true);

        Resources r = context.getResources();
        int color = r.getColor(R.color.transparent55);
        paint.setColor(color);
        bPaint = new Paint();
        bPaint.setAntiAlias(true);

        // Any drawable present at this point must be a BitmapDrawable, or the cast throws
        // ClassCastException.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) getDrawable();
        if (bitmapDrawable != null) {
            bitmap = bitmapDrawable.getBitmap();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the width, so in a view wider than it is tall the circle overflows
        // top and bottom.
        if (bitmap == null) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);
            return;
        }

        // Example: a view 100 wide with a 60-wide bitmap gives left = 20. A bitmap larger than the
        // view gives negative offsets and is clipped on both sides.
        int left = (getWidth() - bitmap.getWidth()) / 2;
        int top = (getHeight() - bitmap.getHeight()) / 2;
        // Drawn first so the bitmap lands on top of the circle.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);
        canvas.drawBitmap(bitmap, left, top, bPaint);
    }
}
