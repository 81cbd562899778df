/*
 * Typed reply whose data field holds one TopicInfoBean, read from JSON.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.TopicInfoBean;

public class TopicInfoResponse extends Response<TopicInfoBean> {
}
