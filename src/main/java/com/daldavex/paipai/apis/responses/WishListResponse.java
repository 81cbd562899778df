/*
 * Typed reply whose data field holds a list of WishBean items.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.WishBean;

import java.util.List;

public class WishListResponse extends Response<List<WishBean>> {
}
