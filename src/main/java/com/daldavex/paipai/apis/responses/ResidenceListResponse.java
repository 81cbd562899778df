/*
 * Typed reply whose data field holds a list of ResidenceBean items, from JSON.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.ResidenceBean;

import java.util.List;

public class ResidenceListResponse extends Response<List<ResidenceBean>> {
}
