/*
 * Typed reply whose data field holds one RewardBean, read from JSON.
 */
package com.daldavex.paipai.apis.responses;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.RewardBean;

public class RewardResponse extends Response<RewardBean> {
}
