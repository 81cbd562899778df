/*
 * Typed reply whose data field holds one JoinTopicUserBean from JSON.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.JoinTopicUserBean;

public class JoinTopicUserResponse extends Response<JoinTopicUserBean> {
}
