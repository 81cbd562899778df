/*
 * Typed reply whose data field holds one FeedInfoBean, read from JSON.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.FeedInfoBean;

public class FeedInfoResponse extends Response<FeedInfoBean> {
}
