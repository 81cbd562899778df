/*
 * Unnamed base description of type 0 with no fields of its own beyond the inherited parcel fields.
 */
package com.tencent.filter;

import android.os.Parcel;

public class HdrNoColorFilter extends BaseFilterDes {
    protected HdrNoColorFilter() {
        super(null, 0, null);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
    }
}
