/*
 * Typed reply whose data field holds one UserDetailBean, read from JSON.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.UserDetailBean;

public class UserDetailResponse extends Response<UserDetailBean> {
}
