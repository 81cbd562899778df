/*
 * Typed reply whose data field holds a list of TopicBannerBean items, from JSON.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.TopicBannerBean;

import java.util.List;

public class TopicBannerListResponse extends Response<List<TopicBannerBean>> {
}
