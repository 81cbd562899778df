/*
 * Typed reply whose data field holds one ComerBean, read from JSON.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.ComerBean;

public class ComerResponse extends Response<ComerBean> {
}
