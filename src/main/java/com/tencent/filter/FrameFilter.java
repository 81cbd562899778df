/*
 * Holds a frame width, zero by default, written as one int after the base parcel fields.
 */
package com.tencent.filter;

import android.os.Parcel;

public class FrameFilter extends BaseFilterDes {
    int frameWidth;

    protected FrameFilter() {
        super(null, 0, null);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(frameWidth);
    }
}
