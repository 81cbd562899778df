/*
 * Face-detect description with passes FILTER_ID_0 and FILTER_ID_51, raising the threshold from 0.5
 * to 0.6.
 */
package com.tencent.filter;

public class OnlyBlurFilter extends FaceDetectFilter {
    public OnlyBlurFilter() {
        super("OnlyBlurFilter", FilterIds.FILTER_ID_0, FilterIds.FILTER_ID_51, null);
        threshold = 0.6f;
    }
}
