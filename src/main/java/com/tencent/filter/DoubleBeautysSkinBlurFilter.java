/*
 * Extends FaceDetectFilter with one int, blurLevel; the constructor passes a null name and extra
 * and 0 for both passes, leaving blurLevel at 0.
 */
package com.tencent.filter;

import android.os.Parcel;

public class DoubleBeautysSkinBlurFilter extends FaceDetectFilter {
    int blurLevel;

    protected DoubleBeautysSkinBlurFilter() {
        super(null, 0, 0, null);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // blurLevel follows the threshold written by FaceDetectFilter.
        super.writeToParcel(out, flags);
        out.writeInt(blurLevel);
    }


}
