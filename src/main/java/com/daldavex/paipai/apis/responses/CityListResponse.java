/*
 * Typed reply whose data field holds a list of CityBean items.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.CityBean;

import java.util.List;

public class CityListResponse extends Response<List<CityBean>> {
}
