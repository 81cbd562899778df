package com.daldavex.paipai.apis;

import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.RewardBean;

public interface RewardApi extends org.androidannotations.api.b.a_2
{
    Response<RewardBean> fetchReward(final long p0, final long p1, final int p2);
}
