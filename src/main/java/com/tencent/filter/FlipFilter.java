/*
 * Holds horizontal and vertical flip values, both zero by default, written as two ints after the
 * base parcel fields.
 */
package com.tencent.filter;

import android.os.Parcel;

public class FlipFilter extends BaseFilterDes {
    int horizontal;
    int vertical;

    protected FlipFilter() {
        super(null, 0, null);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(horizontal);
        out.writeInt(vertical);
    }
}
