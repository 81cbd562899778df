/*
 * Declares the reward lookup by from, to and price, with error-handler support inherited from
 * RestClientErrorHandling.
 */
package com.daldavex.paipai.apis;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.RewardBean;

import org.androidannotations.api.rest.RestClientErrorHandling;

public interface RewardApi extends RestClientErrorHandling
{
    Response<RewardBean> fetchReward(final long from, final long to, final int price);
}
