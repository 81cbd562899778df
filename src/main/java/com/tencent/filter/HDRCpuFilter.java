/*
 * Unnamed base description of type 0 that parcels only the inherited name, type and extra.
 */
package com.tencent.filter;

import android.os.Parcel;

public class HDRCpuFilter extends BaseFilterDes {
    protected HDRCpuFilter() {
        super(null, 0, null);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
    }
}
