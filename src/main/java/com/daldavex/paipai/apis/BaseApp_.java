package com.daldavex.paipai.apis;

import android.content.Context;

import com.daldavex.paipai.apis.responses.RewardResponse;
import com.daldavex.paipai.apis.rest.ApiMessageConverter;
import com.daldavex.paipai.apis.rest.ApiRequestFactory;
import com.daldavex.paipai.apis.rest.ApiRequestInterceptor;
import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.RewardBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.a.c.b.c_2;
import org.a.c.b.j;
import org.a.c.c;
import org.a.c.d;
import org.a.e.a.k;
import org.androidannotations.api.b.b;

public final class BaseApp_
        implements RewardApi
{
    private HashMap<String, String> headers;
    private HashMap<String, String> params;
    private b exceptionHandler;
    private k restClient;
    private String baseUrl;

    public BaseApp_(Context context) {
        this.restClient = new k();
        this.headers = new HashMap<String, String>();
        this.params = new HashMap<String, String>();
        this.baseUrl = "http://203.0.113.10/app";
        // message converters
        this.restClient.c().clear();
        this.restClient.c().add(new c_2());
        this.restClient.c().add(ApiMessageConverter.getInstance(context));
        this.restClient.c().add(new j());
        // request interceptors
        this.restClient.a(new ArrayList());
        this.restClient.b().add(ApiRequestInterceptor.getInstance(context));
        this.restClient.a(ApiRequestFactory.getInstance(context));
    }

    @Override
    public void a(b exceptionHandler) {
        this.exceptionHandler = exceptionHandler;
    }

    @Override
    public Response<RewardBean> fetchReward(long from, long to, int price) {
        Response<RewardBean> ret = null;
        try {
            d httpHeaders = new d();
            httpHeaders.a(Collections.singletonList(org.a.c.k.c("application/json")));
            c<Object> httpEntity = new c<Object>(httpHeaders);
            Map<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("price", price);
            urlVariables.put("from", from);
            urlVariables.put("to", to);
            ret = this.restClient.a(baseUrl + "/reward?from={from}&to={to}&price={price}", org.a.c.g.GET, httpEntity, RewardResponse.class, urlVariables).b();
        } catch (org.a.b.b e) {
            if (this.exceptionHandler != null) {
                this.exceptionHandler.a(e);
                return ret;
            }
            throw e;
        }
        return ret;
    }
}
