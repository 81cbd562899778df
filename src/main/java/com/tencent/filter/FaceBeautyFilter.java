/*
 * Face-detect description carrying preset, lookup and style names plus smoothing, whitening and
 * ruddiness strengths.
 */
package com.tencent.filter;

import android.os.Parcel;

public class FaceBeautyFilter extends FaceDetectFilter {
    String presetName;
    float smoothness;
    float whitening;
    float ruddiness;
    String lookupName;
    String styleName;

    protected FaceBeautyFilter() {
        super(null, 0, 0, null);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // These values follow the base, two pass and threshold fields, so a reader takes them in
        // declaration order.
        super.writeToParcel(out, flags);
        out.writeString(presetName);
        out.writeFloat(smoothness);
        out.writeFloat(whitening);
        out.writeFloat(ruddiness);
        out.writeString(lookupName);
        out.writeString(styleName);
    }

}
