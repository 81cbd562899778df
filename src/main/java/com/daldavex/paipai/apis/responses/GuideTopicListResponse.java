/*
 * Typed reply whose data field holds a list of GuideTopicBean items, from JSON.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.GuideTopicBean;

import java.util.List;

public class GuideTopicListResponse extends Response<List<GuideTopicBean>> {
}
