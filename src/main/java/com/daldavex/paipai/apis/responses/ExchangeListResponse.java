/*
 * Typed reply whose data field holds a list of ExchangeBean items, from JSON.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.ExchangeBean;

import java.util.List;

public class ExchangeListResponse extends Response<List<ExchangeBean>> {
}
