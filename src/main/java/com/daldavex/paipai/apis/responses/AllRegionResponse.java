/*
 * Typed reply whose data field holds one AllRegion, read from JSON.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.AllRegion;

public class AllRegionResponse extends Response<AllRegion> {
}
