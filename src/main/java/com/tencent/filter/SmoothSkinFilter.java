/*
 * Unnamed base description of type 0 that keeps the inherited parcelling unchanged.
 */
package com.tencent.filter;

public class SmoothSkinFilter extends BaseFilterDes {
    protected SmoothSkinFilter() {
        super(null, 0, null);
    }
}
