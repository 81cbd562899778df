/*
 * Night-mode description with type FILTER_ID_102; unlike NightFilter it leaves requiresMask false.
 */
package com.tencent.filter;

import android.os.Parcel;

public class NightLevelFilter extends BaseFilterDes {
    public NightLevelFilter() {
        super("NightLevelFilter", FilterIds.FILTER_ID_102, null);
        nightMode = true;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
    }
}
