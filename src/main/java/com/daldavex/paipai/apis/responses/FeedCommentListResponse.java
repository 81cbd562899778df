/*
 * Typed reply whose data field holds a list of FeedCommentBean items, from JSON.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.FeedCommentBean;

import java.util.List;

public class FeedCommentListResponse extends Response<List<FeedCommentBean>> {
}
