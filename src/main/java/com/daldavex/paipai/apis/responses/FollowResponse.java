/*
 * Typed reply whose data field holds one FollowBean, read from JSON.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.FollowBean;

public class FollowResponse extends Response<FollowBean> {
}
