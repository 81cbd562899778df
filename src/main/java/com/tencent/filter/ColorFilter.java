/*
 * Adds colour adjustments (mode, hue, saturation, brightness, contrast, gamma) to an unnamed base
 * description of type 0, all starting at zero.
 */
package com.tencent.filter;

import android.os.Parcel;

public class ColorFilter extends BaseFilterDes {
    private int mode;
    private float hue;
    private float saturation;
    private float brightness;

    private float contrast;
    private float gamma;

    protected ColorFilter() {
        super(null, 0, null);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The colour values follow the base fields, in declaration order.
        super.writeToParcel(out, flags);
        out.writeInt(mode);
        out.writeFloat(hue);
        out.writeFloat(saturation);
        out.writeFloat(brightness);
        out.writeFloat(contrast);
        out.writeFloat(gamma);
    }

}
