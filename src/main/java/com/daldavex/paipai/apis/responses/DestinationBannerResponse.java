/*
 * Typed reply whose data field holds one DestinationBannerBean from JSON.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.DestinationBannerBean;

public class DestinationBannerResponse extends Response<DestinationBannerBean> {
}
