/*
 * Typed reply whose data field holds one SubAllBean, read from JSON.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.SubAllBean;

public class SubAllResponse extends Response<SubAllBean> {
}
