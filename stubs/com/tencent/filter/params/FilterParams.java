package com.tencent.filter.params;

import android.os.Parcel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Tencent image filter SDK's parameter set (not served by any registry): named
 * float parameters of a filter, written to a parcel as their count followed by name and value pairs.
 */
public class FilterParams {
	private final Map<String, Float> values = new LinkedHashMap<String, Float>();

	public void writeToParcel(Parcel out) {
		out.writeInt(values.size());
		for (Map.Entry<String, Float> entry : values.entrySet()) {
			out.writeString(entry.getKey());
			out.writeFloat(entry.getValue());
		}
	}
}
