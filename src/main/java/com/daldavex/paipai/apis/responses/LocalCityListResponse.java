/*
 * Typed reply whose data field holds a list of LocalCityBean items, from JSON.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.LocalCityBean;

import java.util.List;

public class LocalCityListResponse extends Response<List<LocalCityBean>> {
}
