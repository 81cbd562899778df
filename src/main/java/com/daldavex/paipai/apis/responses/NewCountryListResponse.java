/*
 * Typed reply whose data field holds a list of NewCountryBean items, from JSON.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.NewCountryBean;

import java.util.List;

public class NewCountryListResponse extends Response<List<NewCountryBean>> {
}
