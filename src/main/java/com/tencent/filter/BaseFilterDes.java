/*
 * Describes a filter by name, numeric type and extra string, with display and rendering fields
 * that the constructor resets to empty, false or zero, and lets it travel through an Android
 * Parcel. Subclasses call this writeToParcel first and then append their own fields, so the base
 * fields always lead the parcel.
 */
package com.tencent.filter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 基础的filter描述信息。
 */
public class BaseFilterDes implements Parcelable {
    public static int FLAG_ONE = 1;
    public static int FLAG_TWO = 1 << 1;
    public static int FLAG_FOUR = 1 << 2;

    public String tag;
    protected String name;

    public String category;
    public String thumbnailPath;
    public String shaderPath;
    public String shaderName;
    public boolean enabled;

    boolean nightMode;

    boolean hidden;
    boolean requiresMask;

    int flags;

    int type;
    public int sortOrder;
    String extra;
    boolean selected;

    public BaseFilterDes(String name, int type, String extra) {
        tag = "";
        category = "";
        thumbnailPath = "";
        shaderPath = "";
        shaderName = "";
        enabled = false;

        nightMode = false;
        hidden = false;
        requiresMask = false;

        // All three flag bits are set: 1 | 2 | 4 gives 7.
        flags = FLAG_ONE | FLAG_TWO | FLAG_FOUR;
        this.extra = null;

        selected = false;

        this.name = name;
        this.type = type;
        this.extra = extra;
        sortOrder = 0;
    }


    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Only name, type and extra are written, in this order; display fields, flags and
        // sortOrder are not parcelled.
        out.writeString(name);
        out.writeInt(type);
        out.writeString(extra);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (o instanceof BaseFilterDes) {
            final BaseFilterDes item = (BaseFilterDes) o;
            // Equality depends on the name alone, so type and extra are ignored; this object's
            // name must be non-null here.
            return name.equals(item.name);
        } else {
            return false;
        }
    }
}
