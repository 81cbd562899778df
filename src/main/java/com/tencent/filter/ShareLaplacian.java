/*
 * Base description named ShareLaplacian with type FILTER_ID_8 and no extra.
 */
package com.tencent.filter;

public class ShareLaplacian extends BaseFilterDes {
    public ShareLaplacian() {
        super("ShareLaplacian", FilterIds.FILTER_ID_8, null);
    }
}
