/*
 * Typed reply whose data field holds a list of DestinationBannerBean items, read from JSON.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.DestinationBannerBean;

import java.util.List;

public class DestinationBannerListResponse extends Response<List<DestinationBannerBean>> {
}
