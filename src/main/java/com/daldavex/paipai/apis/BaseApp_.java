/*
 * Implements RewardApi on Spring's RestTemplate. The constructor builds the client once with a
 * fixed converter list, one request interceptor and a request factory taken from the Api*
 * singletons. fetchReward then sends a JSON GET to the configured base URL. Errors from the call
 * go to a RestErrorHandler if one was set through setRestErrorHandler; otherwise they propagate.
 */
package com.daldavex.paipai.apis;

import android.content.Context;

import com.daldavex.paipai.apis.responses.RewardResponse;
import com.daldavex.paipai.apis.rest.ApiMessageConverter;
import com.daldavex.paipai.apis.rest.ApiRequestFactory;
import com.daldavex.paipai.apis.rest.ApiRequestInterceptor;
import com.daldavex.paipai.base.AppConstants;
import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.RewardBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestTemplate;
import org.androidannotations.api.rest.RestErrorHandler;

public final class BaseApp_
        implements RewardApi
{
    private HashMap<String, String> headers;
    private HashMap<String, String> params;
    private RestErrorHandler exceptionHandler;
    private RestTemplate restClient;
    private String baseUrl;

    public BaseApp_(Context context) {
        this.restClient = new RestTemplate();
        this.headers = new HashMap<String, String>();
        this.params = new HashMap<String, String>();
        this.baseUrl = AppConstants.serverUrl("http://203.0.113.10/app");
        // message converters
        this.restClient.getMessageConverters().clear();
        // Clearing the list first drops RestTemplate's default converters, so only these three are
        // tried, in this order, when reading or writing a body.
        this.restClient.getMessageConverters().add(new FormHttpMessageConverter());
        this.restClient.getMessageConverters().add(ApiMessageConverter.getInstance(context));
        this.restClient.getMessageConverters().add(new StringHttpMessageConverter());
        // request interceptors
        this.restClient.setInterceptors(new ArrayList());
        // The fresh list set above replaces any existing interceptors, so this shared one is the
        // only interceptor.
        this.restClient.getInterceptors().add(ApiRequestInterceptor.getInstance(context));
        this.restClient.setRequestFactory(ApiRequestFactory.getInstance(context));
    }

    @Override
    public void setRestErrorHandler(RestErrorHandler exceptionHandler) {
        this.exceptionHandler = exceptionHandler;
    }

    @Override
    public Response<RewardBean> fetchReward(long from, long to, int price) {
        Response<RewardBean> ret = null;
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            HttpEntity<Object> httpEntity = new HttpEntity<Object>(httpHeaders);
            // Values fill the {from}, {to} and {price} placeholders by name, so insertion order
            // does not matter; for example, from 1, to 2 and price 30 give
            // /reward?from=1&to=2&price=30.
            Map<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("price", price);
            urlVariables.put("from", from);
            urlVariables.put("to", to);
            ret = this.restClient.exchange(baseUrl + "/reward?from={from}&to={to}&price={price}", HttpMethod.GET, httpEntity, RewardResponse.class, urlVariables).getBody();
        } catch (NestedRuntimeException e) {
            // With a handler set, the error is reported and null is returned, because exchange
            // threw before ret was assigned; with no handler the exception is rethrown.
            if (this.exceptionHandler != null) {
                this.exceptionHandler.onRestClientExceptionThrown(e);
                return ret;
            }
            throw e;
        }
        return ret;
    }
}
