/*
 * Typed reply whose data field holds a list of HotTopicBean items, from JSON.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.HotTopicBean;

import java.util.List;

public class HotTopicListResponse extends Response<List<HotTopicBean>> {
}
