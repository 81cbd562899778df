/*
 * Base description named SnapFilter with type FILTER_ID_0; equality matches any description with
 * that name.
 */
package com.tencent.filter;

public class OrignalSnapFilter extends BaseFilterDes {
    public OrignalSnapFilter() {
        super("SnapFilter", FilterIds.FILTER_ID_0, null);
    }
}
