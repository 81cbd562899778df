/*
 * Typed reply whose data field holds one IMBindBean, read from JSON.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.IMBindBean;

public class IMBindResponse extends Response<IMBindBean> {
}
