/*
 * Holds an int level and lookup parameters, written in that order after the base fields.
 */
package com.tencent.filter;

import android.os.Parcel;

import com.tencent.filter.params.FilterParams;

public class HefeFaceBeautyFilter extends BaseFilterDes {
    int level;
    FilterParams lutParams;

    protected HefeFaceBeautyFilter() {
        super(null, 0, null);
    }


    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(level);
        // lutParams is not assigned here, so it must be set before parcelling or this call throws
        // NullPointerException.
        lutParams.writeToParcel(out);

    }

}
