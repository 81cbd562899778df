package com.tencent.filter;

/**
 * Default beauty settings: smoothing 0.6, whiteness 0.5, and zeroed four-value curve and
 * three-value levels arrays.
 */
public class BeautyParams {
    float smoothStrength;
    float[] curve;
    float[] levels;
    float whiteness;

    public BeautyParams() {
        smoothStrength = 0.6f;
        curve = new float[]{0.0f, 0.0f, 0.0f, 0.0f};
        levels = new float[]{0.0f, 0.0f, 0.0f};
        whiteness = 0.5f;
    }
}
