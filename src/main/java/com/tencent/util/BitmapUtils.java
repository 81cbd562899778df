/*
 * Holds a Context together with static lookup data shared by every instance. That data is two
 * single-column projections, "orientation" and "_data", and float buffers of 16 and 32 entries.
 */
package com.tencent.util;

import android.content.Context;

public class BitmapUtils {
	private static final String[] ORIENTATION_PROJECTION;
	private static final String[] DATA_PROJECTION;
	private static final float[] matrixValues;
	private static final float[] polyValues;
	private final Context context;

	static {
		ORIENTATION_PROJECTION = new java.lang.String[] { "orientation" };
		DATA_PROJECTION = new java.lang.String[] { "_data" };
		matrixValues = new float[16];
		polyValues = new float[32];
	}

	public BitmapUtils(final Context context) {
		this.context = context;
	}
}
