/*
 * Two-pass description that adds a detection threshold, 0.5 by default, and default beauty
 * parameters.
 */
package com.tencent.filter;

import android.os.Parcel;

public abstract class FaceDetectFilter extends TwoShaderFilterDes {
    float threshold = 0.5f;
    BeautyParams beautyParams = new BeautyParams();

    public FaceDetectFilter(String name, int vi, int fi, String extra) {
        super(name, vi, fi, extra);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Only the threshold is parcelled; beautyParams is not written.
        out.writeFloat(threshold);
    }
}
