/*
 * Unnamed base description of type 0 that adds no fields and parcels only the inherited ones.
 */
package com.tencent.filter;

import android.os.Parcel;

public class Face360SmoothSkinFilter extends BaseFilterDes {

    protected Face360SmoothSkinFilter() {
        super(null, 0, null);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
    }
}
