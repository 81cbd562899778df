/*
 * Typed reply whose data field holds one RegionListBean, read from JSON.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.RegionListBean;

public class RegionListResponse extends Response<RegionListBean> {
}
