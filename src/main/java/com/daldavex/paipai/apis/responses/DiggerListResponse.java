/*
 * Typed reply whose data field holds a list of DiggerBean items.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.DiggerBean;

import java.util.List;

public class DiggerListResponse extends Response<List<DiggerBean>> {
}
