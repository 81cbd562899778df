/*
 * Typed reply whose data field holds one SearchBean, read from JSON.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.SearchBean;

public class SearchResponse extends Response<SearchBean> {
}
