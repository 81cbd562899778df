/*
 * Typed reply whose data field holds a list of RegionFeedBean items, from JSON.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.RegionFeedBean;

import java.util.List;

public class RegionFeedListResponse extends Response<List<RegionFeedBean>> {
}
