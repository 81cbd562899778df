/*
 * Typed reply whose data field holds a list of TopicBean items.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.TopicBean;

import java.util.List;

public class TopicListResponse extends Response<List<TopicBean>> {
}
