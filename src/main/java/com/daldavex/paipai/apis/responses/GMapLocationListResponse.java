/*
 * Typed reply whose data field holds a list of GMapLocationBean items, from JSON.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.GMapLocationBean;

import java.util.List;

public class GMapLocationListResponse extends Response<List<GMapLocationBean>> {
}
