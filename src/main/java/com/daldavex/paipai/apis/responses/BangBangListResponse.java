/*
 * Typed reply whose data field holds the list of BangBangBean entries.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.BangBangBean;

import java.util.List;

public class BangBangListResponse extends Response<List<BangBangBean>> {
}
