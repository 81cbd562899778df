/*
 * Typed reply whose data field holds one GuideUsersBean, read from JSON.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.GuideUsersBean;

public class GuideUsersResponse extends Response<GuideUsersBean> {
}
