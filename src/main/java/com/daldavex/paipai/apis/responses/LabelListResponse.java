/*
 * Typed reply whose data field holds a list of LabelBean items.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.LabelBean;

import java.util.List;

public class LabelListResponse extends Response<List<LabelBean>> {
}
