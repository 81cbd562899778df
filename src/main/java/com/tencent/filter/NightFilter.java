/*
 * Night-mode description named NightFilter with type FILTER_ID_0 that also sets requiresMask; it
 * parcels only base fields.
 */
package com.tencent.filter;

import android.os.Parcel;

public class NightFilter extends BaseFilterDes {
    public NightFilter() {
        super("NightFilter", FilterIds.FILTER_ID_0, null);
        nightMode = true;
        requiresMask = true;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
    }
}
