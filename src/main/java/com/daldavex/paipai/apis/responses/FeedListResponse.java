/*
 * Typed reply whose data field holds a list of FeedBean items.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.FeedBean;

import java.util.List;

public class FeedListResponse extends Response<List<FeedBean>> {
}
