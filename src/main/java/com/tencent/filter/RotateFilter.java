/*
 * Holds a rotation angle, zero by default, written as one int after the base parcel fields.
 */
package com.tencent.filter;

import android.os.Parcel;

public class RotateFilter extends BaseFilterDes {
    int angle;

    protected RotateFilter() {
        super(null, 0, null);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(angle);
    }
}
