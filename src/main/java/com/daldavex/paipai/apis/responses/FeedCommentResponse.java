/*
 * Typed reply whose data field holds one FeedCommentBean, read from JSON.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.FeedCommentBean;

public class FeedCommentResponse extends Response<FeedCommentBean> {
}
