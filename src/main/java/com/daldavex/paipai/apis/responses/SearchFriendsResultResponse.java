/*
 * Typed reply whose data field holds one SearchFriendsResultBean, read from the JSON reply.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.SearchFriendsResultBean;

public class SearchFriendsResultResponse extends Response<SearchFriendsResultBean> {
}
