/*
 * Typed reply whose data field holds a list of CountryBean items.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.CountryBean;

import java.util.List;

public class CountryListResponse extends Response<List<CountryBean>> {
}
