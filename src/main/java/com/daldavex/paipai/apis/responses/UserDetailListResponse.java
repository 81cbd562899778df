/*
 * Typed reply whose data field holds a list of UserDetailBean items, from JSON.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.UserDetailBean;

import java.util.List;

public class UserDetailListResponse extends Response<List<UserDetailBean>> {
}
