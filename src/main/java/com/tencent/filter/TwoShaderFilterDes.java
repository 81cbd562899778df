/*
 * Description holding two pass ids, written as two ints after the base fields.
 */
package com.tencent.filter;

import android.os.Parcel;

public class TwoShaderFilterDes extends BaseFilterDes {
    int firstPass;
    int secondPass;

    public TwoShaderFilterDes(String name, int vi, int fi, String extra) {
        // The base type is always 0 here; vi and fi are kept as firstPass and secondPass instead.
        super(name, 0, extra);
        this.firstPass = vi;
        this.secondPass = fi;
    }


    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(firstPass);
        out.writeInt(secondPass);
    }


}
