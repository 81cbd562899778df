/*
 * Typed reply whose data field holds a list of BannerBean items.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.BannerBean;

import java.util.List;

public class BannerListResponse extends Response<List<BannerBean>> {
}
