/*
 * Typed reply whose data field holds a list of TagBean items.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.TagBean;

import java.util.List;

public class TagListResponse extends Response<List<TagBean>> {
}
