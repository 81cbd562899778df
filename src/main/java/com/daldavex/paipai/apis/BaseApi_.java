/*
 * Implements AppApi as a blocking REST client: every endpoint method maps one server path under
 * baseUrl to one call on a single shared Spring RestTemplate. The constructor sets up the pipeline
 * all calls share: three message converters in a fixed order, ApiInterceptor and
 * ApiRequestFactory, each obtained from the Context. Each endpoint method builds a URL template
 * with named placeholders, sets an Accept header, wraps any body in an HttpEntity, fills a map of
 * placeholder values and calls exchange, returning the deserialized body as a Response. GETs carry
 * all input in the query string, while POSTs mostly send a Map or MultiValueMap body and keep the
 * access token in the query. A NestedRuntimeException goes to the RestErrorHandler stored by
 * setErrorHandler or setRestErrorHandler, and the method then returns null; with no handler it
 * propagates.
 */
package com.daldavex.paipai.apis;

import android.content.Context;

import com.daldavex.paipai.apis.responses.AllRegionResponse;
import com.daldavex.paipai.apis.responses.BangBangListResponse;
import com.daldavex.paipai.apis.responses.BannerListResponse;
import com.daldavex.paipai.apis.responses.BooleanResponse;
import com.daldavex.paipai.apis.responses.CityListResponse;
import com.daldavex.paipai.apis.responses.ComerResponse;
import com.daldavex.paipai.apis.responses.CountryListResponse;
import com.daldavex.paipai.apis.responses.DestinationBannerListResponse;
import com.daldavex.paipai.apis.responses.DestinationBannerResponse;
import com.daldavex.paipai.apis.responses.DiggerListResponse;
import com.daldavex.paipai.apis.responses.ExchangeListResponse;
import com.daldavex.paipai.apis.responses.FeedCommentListResponse;
import com.daldavex.paipai.apis.responses.FeedCommentResponse;
import com.daldavex.paipai.apis.responses.FeedInfoResponse;
import com.daldavex.paipai.apis.responses.FeedListResponse;
import com.daldavex.paipai.apis.responses.FollowResponse;
import com.daldavex.paipai.apis.responses.GMapLocationListResponse;
import com.daldavex.paipai.apis.responses.GuideTopicListResponse;
import com.daldavex.paipai.apis.responses.GuideUsersResponse;
import com.daldavex.paipai.apis.responses.HotTopicListResponse;
import com.daldavex.paipai.apis.responses.IMBindResponse;
import com.daldavex.paipai.apis.responses.JoinTopicUserResponse;
import com.daldavex.paipai.apis.responses.LabelListResponse;
import com.daldavex.paipai.apis.responses.LocalCityListResponse;
import com.daldavex.paipai.apis.responses.MessageListResponse;
import com.daldavex.paipai.apis.responses.NewCountryListResponse;
import com.daldavex.paipai.apis.responses.ObjectResponse;
import com.daldavex.paipai.apis.responses.RegionFeedListResponse;
import com.daldavex.paipai.apis.responses.RegionListResponse;
import com.daldavex.paipai.apis.responses.ResidenceListResponse;
import com.daldavex.paipai.apis.responses.SearchFriendsResultResponse;
import com.daldavex.paipai.apis.responses.SearchResponse;
import com.daldavex.paipai.apis.responses.StringResponse;
import com.daldavex.paipai.apis.responses.SubAllResponse;
import com.daldavex.paipai.apis.responses.TagListResponse;
import com.daldavex.paipai.apis.responses.TopicBannerListResponse;
import com.daldavex.paipai.apis.responses.TopicInfoResponse;
import com.daldavex.paipai.apis.responses.TopicListResponse;
import com.daldavex.paipai.apis.responses.UserDetailListResponse;
import com.daldavex.paipai.apis.responses.UserDetailResponse;
import com.daldavex.paipai.apis.responses.WishListResponse;
import com.daldavex.paipai.apis.support.ApiInterceptor;
import com.daldavex.paipai.apis.support.ApiMessageConverter;
import com.daldavex.paipai.apis.support.ApiRequestFactory;
import com.daldavex.paipai.base.AppConstants;
import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.models.AllRegion;
import com.daldavex.paipai.models.BangBangBean;
import com.daldavex.paipai.models.BannerBean;
import com.daldavex.paipai.models.CityBean;
import com.daldavex.paipai.models.ComerBean;
import com.daldavex.paipai.models.CountryBean;
import com.daldavex.paipai.models.DestinationBannerBean;
import com.daldavex.paipai.models.DiggerBean;
import com.daldavex.paipai.models.ExchangeBean;
import com.daldavex.paipai.models.FeedBean;
import com.daldavex.paipai.models.FeedCommentBean;
import com.daldavex.paipai.models.FeedInfoBean;
import com.daldavex.paipai.models.FollowBean;
import com.daldavex.paipai.models.GMapLocationBean;
import com.daldavex.paipai.models.GuideTopicBean;
import com.daldavex.paipai.models.GuideUsersBean;
import com.daldavex.paipai.models.HotTopicBean;
import com.daldavex.paipai.models.IMBindBean;
import com.daldavex.paipai.models.JoinTopicUserBean;
import com.daldavex.paipai.models.LabelBean;
import com.daldavex.paipai.models.LocalCityBean;
import com.daldavex.paipai.models.MessageBean;
import com.daldavex.paipai.models.NewCountryBean;
import com.daldavex.paipai.models.RegionFeedBean;
import com.daldavex.paipai.models.RegionListBean;
import com.daldavex.paipai.models.ResidenceBean;
import com.daldavex.paipai.models.SearchBean;
import com.daldavex.paipai.models.SearchFriendsResultBean;
import com.daldavex.paipai.models.SubAllBean;
import com.daldavex.paipai.models.TagBean;
import com.daldavex.paipai.models.TopicBannerBean;
import com.daldavex.paipai.models.TopicBean;
import com.daldavex.paipai.models.TopicInfoBean;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.models.WishBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;
import org.androidannotations.api.rest.RestErrorHandler;

/**
 * Calls read only restClient, baseUrl and errorHandler from the instance; headers, entity and the
 * placeholder map are rebuilt inside each method, so nothing from one request carries into the
 * next.
 */
public final class BaseApi_ implements AppApi {
	/**
	 * Configured once in the constructor and reused by every endpoint method, so any change to its
	 * converters, interceptors or request factory affects all calls at once.
	 */
	private RestTemplate restClient;
	/**
	 * Set once in the constructor and never reassigned, so every request made through this object
	 * goes to the same server prefix; each path appended to it starts with a slash.
	 */
	private String baseUrl;
	private HashMap<String, String> headers;
	private HashMap<String, String> params;
	/**
	 * Null until one of the two setters is called; every catch block reads it at the moment of
	 * failure, so a handler set later applies to failures that happen after that point.
	 */
	private RestErrorHandler errorHandler;

	/**
	 * The Context is only handed to the singleton getters of the converter, interceptor and
	 * request factory; it is not stored in a field here.
	 */
	public BaseApi_(final Context context) {
		restClient = new RestTemplate();
		headers = new HashMap<String, String>();
		params = new HashMap<String, String>();
		// The literal is only the argument to AppConstants.serverUrl, and whatever string that
		// returns becomes the prefix; because every path below begins with a slash, a trailing
		// slash on the result would give a double slash in each URL.
		baseUrl = AppConstants.serverUrl("http://203.0.113.7/api");

		// Message converters, interceptors and request factory shared by every call
		restClient.getMessageConverters().clear();
		// Clearing first drops RestTemplate's default converters, so only these three are
		// consulted, in this order; both for writing a request body and for reading a response,
		// the first converter that accepts the Java type and media type is used.
		restClient.getMessageConverters().add(new FormHttpMessageConverter());
		// The form converter only handles MultiValueMap and the string converter only String, so
		// every typed response class such as FeedListResponse, and any plain Map body that is not
		// a MultiValueMap, is left for ApiMessageConverter to read or write.
		restClient.getMessageConverters().add(ApiMessageConverter.getInstance(context));
		// Being last, it only handles String bodies or String targets that neither earlier
		// converter has claimed.
		restClient.getMessageConverters().add(new StringHttpMessageConverter());

		// A fresh mutable list is installed before the add below, so the interceptor can be
		// appended without depending on the list the template started with.
		restClient.setInterceptors(new ArrayList());
		// Once an interceptor is registered, RestTemplate wraps its request factory so every
		// request from every method passes through ApiInterceptor before it is sent.
		restClient.getInterceptors().add(ApiInterceptor.getInstance(context));
		// Supplies the underlying HTTP requests; the interceptor wrapping still applies because
		// RestTemplate layers it over whatever factory is set here.
		restClient.setRequestFactory(ApiRequestFactory.getInstance(context));
	}

	/**
	 * Stores the handler every endpoint method consults on failure; a later call replaces the
	 * earlier one, and passing null brings back rethrowing for all methods.
	 */
	@Override
	public void setErrorHandler(RestErrorHandler errorHandler) {
		this.errorHandler = errorHandler;
	}

	/**
	 * Delegates to setErrorHandler, so both setters write the same field and the last call through
	 * either one decides the behaviour.
	 */
	@Override
	public void setRestErrorHandler(RestErrorHandler errorHandler) {
		setErrorHandler(errorHandler);
	}

	/**
	 * Fetches one page of /user/followings for a given user. Placeholders are filled by name from
	 * urlVariables, so put order is irrelevant but each key must match its braces exactly: token
	 * "t", pageNum 2, userId 5 expands to baseUrl followed by
	 * /user/followings?access_token=t&page=2&user_id=5.
	 */
	@Override
	public Response<List<UserDetailBean>> getUsersSince(String token, int pageNum, long userId) {
		try {
			// {user_id} is filled from the key user_id, not from the Java parameter name userId;
			// renaming either side alone leaves the placeholder without a value.
			String url = baseUrl + "/user/followings?access_token={token}&page={pageNum}&user_id={user_id}";
			HttpHeaders requestHeaders = new HttpHeaders();
			// Accept names the media type wanted in the response; it does not set any request
			// Content-Type, and this GET has no body anyway.
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			// The entity holds only headers, so exchange sends the Accept header with an empty
			// body.
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			// Values are converted with toString and URI-encoded during expansion; a placeholder
			// with no entry in this map makes expansion throw IllegalArgumentException, which the
			// catch below does not intercept.
			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("user_id", userId);
			urlVariables.put("pageNum", pageNum);
			urlVariables.put("token", token);

			// The body is deserialized into UserDetailListResponse and cast to the raw Response
			// type, so because of erasure the List<UserDetailBean> argument is not checked here;
			// getBody() itself is null when the response carries no body.
			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, UserDetailListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			// NestedRuntimeException covers Spring's RestClientException family, which includes
			// HTTP error statuses and I/O failures raised by exchange; other runtime exceptions
			// pass straight through whatever handler is set.
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				// Returning null is how a handled failure reaches the caller, so code that
				// installs a handler must null-check every result of this class.
				return null;
			} else {
				// Rethrows the same instance, so the caller sees the original Spring exception
				// with its status and cause intact.
				throw e;
			}
		}
	}

	/**
	 * Fetches a page of /message for the token's account; pageNum fills page and pageSize fills
	 * limit, so pageNum 1 and pageSize 20 give ...?access_token=t&page=1&limit=20. Failures follow
	 * the same handle-or-rethrow rule as getUsersSince.
	 */
	@Override
	public Response<List<MessageBean>> getMessages(String token, int pageNum, int pageSize) {
		try {
			String url = baseUrl + "/message?access_token={token}&page={pageNum}&limit={pageSize}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			// Three keys for three placeholders: an extra key would simply be ignored, while a
			// missing one stops expansion before any request is sent.
			urlVariables.put("pageSize", pageSize);
			urlVariables.put("pageNum", pageNum);
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, MessageListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Requests /v2/topic with the token alone; getTopics uses the same path with page={pageNum},
	 * so this form sends no page value at all. Both read TopicListResponse, so a change to that
	 * type affects both calls.
	 */
	@Override
	public Response<List<TopicBean>> getTopicList(String token) {
		try {
			String url = baseUrl + "/v2/topic?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, TopicListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Looks up a user's detail at /v2/user/detail with user_id and token; getUserDetailByToken
	 * calls the same path without user_id. The long userId is written as a plain decimal, e.g. 42
	 * gives user_id=42.
	 */
	@Override
	public Response<UserDetailBean> getUserDetailById(long userId, String token) {
		try {
			String url = baseUrl + "/v2/user/detail?user_id={userId}&access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("userId", userId);
			urlVariables.put("token", token);

			// UserDetailResponse is also the target of login, signup and the update methods, so
			// they all share one parsing path through ApiMessageConverter.
			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, UserDetailResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Fetches /v2/country_local with just the token; getDestinationBanners reads the same
	 * DestinationBannerListResponse type from /v2/feed/region, and getCountries calls
	 * /country_local without the v2 prefix and reads CountryListResponse.
	 */
	@Override
	public Response<List<DestinationBannerBean>> getDestinationBannerList(String token) {
		try {
			String url = baseUrl + "/v2/country_local?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url,
			        HttpMethod.GET, requestEntity, DestinationBannerListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Filters /feed/tag by tag and region with paging: tagId 3, regionId 10, page 2, size 15 give
	 * ...&tag_id=3&region_id=10&page=2&limit=15. All five inputs are required placeholders, so no
	 * filter can be left out; passing 0 still sends the literal 0.
	 */
	@Override
	public Response<List<FeedBean>> getFeedsInRange(String token, int tagId, int regionId,
	        int page, int size) {
		try {
			// The template is split over two lines only by string concatenation; the braces inside
			// must still match the map keys below character for character.
			String url = baseUrl
			        + "/feed/tag?access_token={token}&tag_id={tagId}&region_id={regionId}&page={page}&limit={size}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("size", size);
			urlVariables.put("tagId", tagId);
			urlVariables.put("regionId", regionId);
			urlVariables.put("page", page);
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, FeedListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Pages through /comment for one feed; the long feedId fills {feed_id} and pageNum fills
	 * {pageNum}. Returns a list through FeedCommentListResponse, while postComment and
	 * replyComment return a single comment through FeedCommentResponse.
	 */
	@Override
	public Response<List<FeedCommentBean>> getComments(String token, long feedId, int pageNum) {
		try {
			String url = baseUrl
			        + "/comment?access_token={token}&feed_id={feed_id}&page={pageNum}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("pageNum", pageNum);
			urlVariables.put("token", token);
			urlVariables.put("feed_id", feedId);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, FeedCommentListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Sends cityName as the free-text name parameter of /v2/feed/search_all; expansion encodes
	 * spaces and reserved characters, so "New York" is sent as New%20York. The result is one
	 * SearchBean read through SearchResponse rather than a list.
	 */
	@Override
	public Response<SearchBean> search(String token, String cityName, int pageNum) {
		try {
			String url = baseUrl
			        + "/v2/feed/search_all?access_token={token}&name={cityName}&page={pageNum}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("cityName", cityName);
			urlVariables.put("pageNum", pageNum);
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, SearchResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Pages through /user/recommend with limit={size}; more_friend=1 is fixed text in the template
	 * and needs no map entry. getUsers calls the same path without page or more_friend.
	 */
	@Override
	public Response<List<UserDetailBean>> getUserPage(String token, int pageNum, int size) {
		try {
			// Only braced names are looked up in urlVariables; literal parts such as more_friend=1
			// are sent as written on every call.
			String url = baseUrl
			        + "/user/recommend?access_token={token}&page={pageNum}&limit={size}&more_friend=1";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("size", size);
			urlVariables.put("pageNum", pageNum);
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, UserDetailListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Single-placeholder GET of /v2/region/address read as ResidenceListResponse; the token is the
	 * only value expanded into the URL.
	 */
	@Override
	public Response<List<ResidenceBean>> getResidences(String token) {
		try {
			String url = baseUrl + "/v2/region/address?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, ResidenceListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Pages through /exchange_detail; pageNum is sent unchanged, with no check for zero or
	 * negative values before the request goes out.
	 */
	@Override
	public Response<List<ExchangeBean>> getExchanges(String token, int pageNum) {
		try {
			String url = baseUrl + "/exchange_detail?access_token={token}&page={pageNum}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("pageNum", pageNum);
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, ExchangeListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Same /user/followings path as getUsersSince but without user_id, so the query carries only
	 * the token and the page number.
	 */
	@Override
	public Response<List<UserDetailBean>> getFollowingUsers(String token, int pageNum) {
		try {
			String url = baseUrl + "/user/followings?access_token={token}&page={pageNum}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("pageNum", pageNum);
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, UserDetailListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Calls /check_oauth with no access token; the openId String is expanded under the placeholder
	 * name userId, and the result is one UserDetailBean read through UserDetailResponse.
	 */
	@Override
	public Response<UserDetailBean> getUserDetail(String openId) {
		try {
			String url = baseUrl + "/check_oauth?open_id={userId}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			// The key must stay "userId" to match {userId} in the template even though the value
			// is the String open id passed in.
			urlVariables.put("userId", openId);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, UserDetailResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Fetches /v2/user/guide with only the token and returns one GuideUsersBean, not a list.
	 */
	@Override
	public Response<GuideUsersBean> getGuideUsers(String token) {
		try {
			String url = baseUrl + "/v2/user/guide?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, GuideUsersResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Lists a user's feeds from /v2/user/feed. The token fills {userToken} and userId fills
	 * {userID}, names unlike most other methods, so a key copied from elsewhere would leave a
	 * placeholder empty and stop expansion; page 1, size 10, userId 7 give
	 * ...?access_token=t&page=1&limit=10&user_id=7.
	 */
	@Override
	public Response<List<FeedBean>> getFeedsSince(String token, int pageNum, int size, long userId) {
		try {
			String url = baseUrl
			        + "/v2/user/feed?access_token={userToken}&page={pageNum}&limit={size}&user_id={userID}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("userToken", token);
			urlVariables.put("size", size);
			urlVariables.put("pageNum", pageNum);
			urlVariables.put("userID", userId);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, FeedListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Paged form of getTopicList on the same /v2/topic path and TopicListResponse type; pageNum 2
	 * gives ...?access_token=t&page=2.
	 */
	@Override
	public Response<List<TopicBean>> getTopics(String token, int pageNum) {
		try {
			String url = baseUrl + "/v2/topic?access_token={token}&page={pageNum}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("pageNum", pageNum);
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, TopicListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * GET /v2/topic/guide with the token only, read as GuideTopicListResponse.
	 */
	@Override
	public Response<List<GuideTopicBean>> getGuideTopics(String token) {
		try {
			String url = baseUrl + "/v2/topic/guide?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, GuideTopicListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Requests /v2/feed/global for one region and page; searchFeeds uses the same path with
	 * action, tag_id and state added. regionId is a long here and an int in searchFeeds, and both
	 * are written as plain decimals.
	 */
	@Override
	public Response<List<FeedBean>> getFeedsByDestination(String token, long regionId, int pageNum) {
		try {
			String url = baseUrl
			        + "/v2/feed/global?access_token={token}&region_id={region_id}&page={pageNum}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("region_id", regionId);
			urlVariables.put("pageNum", pageNum);
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, FeedListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Lists cities for a region from /city; region_id is the only filter and no page value is
	 * sent.
	 */
	@Override
	public Response<List<CityBean>> getCities(String token, int regionId) {
		try {
			String url = baseUrl + "/city?access_token={token}&region_id={region_id}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("region_id", regionId);
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, CityListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Filtered /v2/feed/global query with six placeholders. action is a String and is encoded
	 * during expansion; the ints are written as decimals, so regionId 4, action "hot", tagId 0,
	 * state 1, pageNum 2 give ...&region_id=4&action=hot&tag_id=0&state=1&page=2.
	 */
	@Override
	public Response<List<FeedBean>> searchFeeds(String token, int regionId, String action,
	        int tagId, int state, int pageNum) {
		try {
			String url = baseUrl
			        + "/v2/feed/global?access_token={token}&region_id={regionID}&action={action}&tag_id={tag_id}&state={state}&page={pageNum}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			// regionID and tag_id follow different naming styles; each must match its own
			// placeholder exactly, since expansion looks them up by name.
			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("regionID", regionId);
			urlVariables.put("action", action);
			urlVariables.put("tag_id", tagId);
			urlVariables.put("state", state);
			urlVariables.put("pageNum", pageNum);
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, FeedListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Fetches /user/recommend with limit={size} and no page value; getUserPage adds page and a
	 * fixed more_friend=1 on the same path.
	 */
	@Override
	public Response<List<UserDetailBean>> getUsers(String token, int size) {
		try {
			String url = baseUrl + "/user/recommend?access_token={token}&limit={size}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("size", size);
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, UserDetailListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * GET /v2/user/come for one region without a page; getComerPage adds page={pageNum} on the
	 * same path, and both read ComerResponse.
	 */
	@Override
	public Response<ComerBean> getComer(String token, long regionId) {
		try {
			String url = baseUrl
			        + "/v2/user/come?access_token={token}&region_id={region_id}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("region_id", regionId);
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, ComerResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * GET /user/wishlist for the token's account, read as WishListResponse; putJson and deleteJson
	 * post to /location/wish and /location/wish/delete.
	 */
	@Override
	public Response<List<WishBean>> getWishes(String token) {
		try {
			String url = baseUrl + "/user/wishlist?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, WishListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * GET /user/local_group with only the token, read as LocalCityListResponse.
	 */
	@Override
	public Response<List<LocalCityBean>> getLocalCities(String token) {
		try {
			String url = baseUrl + "/user/local_group?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, LocalCityListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Fetches /v2/topic/latest; getTopicBanners reads the same TopicBannerListResponse type from
	 * /topic/banner_topic.
	 */
	@Override
	public Response<List<TopicBannerBean>> getTopicBannerList(String token) {
		try {
			String url = baseUrl + "/v2/topic/latest?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, TopicBannerListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Pages /v2/feed/timeline. The placeholder is {page} rather than {pageNum}, so the map key is
	 * "page" even though the parameter is pageNum: pageNum 3, size 20 give ...&page=3&limit=20.
	 */
	@Override
	public Response<List<FeedBean>> getFeeds(String token, int pageNum, int size) {
		try {
			String url = baseUrl
			        + "/v2/feed/timeline?access_token={token}&page={page}&limit={size}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("size", size);
			urlVariables.put("page", pageNum);
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, FeedListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Pages the feeds of one topic at /v2/feed/topic and returns them inside one TopicInfoBean.
	 * The token goes under the key access_token to match {access_token}, and the long topicId is
	 * written in full.
	 */
	@Override
	public Response<TopicInfoBean> getTopicInfo(String token, long topicId, int pageNum, int limit) {
		try {
			String url = baseUrl
			        + "/v2/feed/topic?access_token={access_token}&topic_id={topic_id}&page={pageNum}&limit={limit}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("access_token", token);
			urlVariables.put("limit", limit);
			urlVariables.put("topic_id", topicId);
			urlVariables.put("pageNum", pageNum);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, TopicInfoResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Fetches /v2/feed/region with the token only, read into the same
	 * DestinationBannerListResponse type as getDestinationBannerList.
	 */
	@Override
	public Response<List<DestinationBannerBean>> getDestinationBanners(String token) {
		try {
			String url = baseUrl + "/v2/feed/region?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url,
			        HttpMethod.GET, requestEntity, DestinationBannerListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * GET /region_group for one region and page, read as RegionFeedListResponse.
	 */
	@Override
	public Response<List<RegionFeedBean>> getRegionFeeds(String token, int regionId, int pageNum) {
		try {
			String url = baseUrl
			        + "/region_group?access_token={token}&region_id={region_id}&page={pageNum}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("region_id", regionId);
			urlVariables.put("pageNum", pageNum);
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, RegionFeedListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Pages /v2/user/nearby around a coordinate. The doubles are converted with toString during
	 * expansion, so lat 31.5 and lng 121.25 appear as lat=31.5&lng=121.25; map order does not
	 * matter because lookup is by name.
	 */
	@Override
	public Response<List<UserDetailBean>> getNearbyUsers(String token, double lat, double lng,
	        int page) {
		try {
			String url = baseUrl
			        + "/v2/user/nearby?access_token={token}&lat={lat}&lng={lng}&page={page}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("lng", lng);
			urlVariables.put("page", page);
			urlVariables.put("lat", lat);
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, UserDetailListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Looks up one user by uuid at /user/avatar; the uuid String is encoded into the query and the
	 * result is read as UserDetailResponse.
	 */
	@Override
	public Response<UserDetailBean> getUserDetailByPair(String token, String uuid) {
		try {
			String url = baseUrl + "/user/avatar?access_token={token}&uuid={uuid}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("uuid", uuid);
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, UserDetailResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * GET /v2/bang with the token only, read as BangBangListResponse.
	 */
	@Override
	public Response<List<BangBangBean>> getBangBang(String token) {
		try {
			String url = baseUrl + "/v2/bang?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, BangBangListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Pages /user/followers for the given user id; getFansUsers calls the same path without
	 * user_id. userId 5 and pageNum 1 give ...&page=1&user_id=5.
	 */
	@Override
	public Response<List<UserDetailBean>> getFollowersPage(String token, int pageNum, long userId) {
		try {
			String url = baseUrl
			        + "/user/followers?access_token={token}&page={pageNum}&user_id={userId}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("pageNum", pageNum);
			urlVariables.put("userId", userId);
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, UserDetailListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Calls /message/check_unread and reads the body as StringResponse, so the result wraps a
	 * String rather than a typed bean.
	 */
	@Override
	public Response<String> getTokenString(String token) {
		try {
			String url = baseUrl + "/message/check_unread?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, StringResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * GET /hottopic with no region; getHotTopicPage adds region_id on the same path, and both read
	 * HotTopicListResponse.
	 */
	@Override
	public Response<List<HotTopicBean>> getHotTopics(String token) {
		try {
			String url = baseUrl + "/hottopic?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, HotTopicListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Pages /user/followers with only token and page, the same path getFollowersPage calls with
	 * user_id added.
	 */
	@Override
	public Response<List<UserDetailBean>> getFansUsers(String token, int pageNum) {
		try {
			String url = baseUrl + "/user/followers?access_token={token}&page={pageNum}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("pageNum", pageNum);
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, UserDetailListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Calls /v2/user/detail with the token alone, the same path getUserDetailById calls with
	 * user_id added.
	 */
	@Override
	public Response<UserDetailBean> getUserDetailByToken(String token) {
		try {
			String url = baseUrl + "/v2/user/detail?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, UserDetailResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Pages /v2/feed/nearby around lat and lng; like getFeedsSince it names the token placeholder
	 * {userToken}, so the key must be "userToken", not "token".
	 */
	@Override
	public Response<List<FeedBean>> getNearbyFeeds(String token, double lat, double lng, int pageNum) {
		try {
			String url = baseUrl
			        + "/v2/feed/nearby?access_token={userToken}&lat={lat}&lng={lng}&page={pageNum}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("userToken", token);
			urlVariables.put("lng", lng);
			urlVariables.put("pageNum", pageNum);
			urlVariables.put("lat", lat);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, FeedListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * GET /user/own_friend with type=mobile fixed in the template; only the token varies between
	 * calls.
	 */
	@Override
	public Response<List<UserDetailBean>> getRecommendUsers(String token) {
		try {
			String url = baseUrl + "/user/own_friend?access_token={token}&type=mobile";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, UserDetailListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Pages the users joined to a topic via /topic/user. region_id and state are fixed text in the
	 * template rather than placeholders, so every call sends the same values for them and needs no
	 * map entries; only token, topic_id, page and limit are expanded.
	 */
	@Override
	public Response<JoinTopicUserBean> getTopicJoiners(String token, long topicId, int page,
	        int pageSize) {
		try {
			String url = baseUrl
			        + "/topic/user?access_token={token}&topic_id={topic_id}&page={page}&region_id=&state=(null)&limit={pageSize}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("pageSize", pageSize);
			urlVariables.put("topic_id", topicId);
			urlVariables.put("page", page);
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, JoinTopicUserResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * GET /region_feed with only the token; getRegionListPage adds region_id on the same path, and
	 * both read RegionListResponse.
	 */
	@Override
	public Response<RegionListBean> getRegionList(String token) {
		try {
			String url = baseUrl + "/region_feed?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, RegionListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Pages /v2/feed/feed_sub with token and page, read as FeedListResponse like the other feed
	 * lists.
	 */
	@Override
	public Response<List<FeedBean>> getFeedsPage(String token, int pageNum) {
		try {
			String url = baseUrl + "/v2/feed/feed_sub?access_token={token}&page={pageNum}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("pageNum", pageNum);
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, FeedListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Fetches one DestinationBannerBean for a region from /v2/region/info; the long regionId fills
	 * {region_id}.
	 */
	@Override
	public Response<DestinationBannerBean> getDestinationBanner(String token, long regionId) {
		try {
			String url = baseUrl
			        + "/v2/region/info?access_token={token}&region_id={region_id}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("region_id", regionId);
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url,
			        HttpMethod.GET, requestEntity, DestinationBannerResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * GET /banner with the token only, read as BannerListResponse.
	 */
	@Override
	public Response<List<BannerBean>> getBanners(String token) {
		try {
			String url = baseUrl + "/banner?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, BannerListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Calls /gmap/nearbysearch with lat and lng and no page; updateLocations reads the same
	 * GMapLocationListResponse type but posts a form to /gmap/autocomplete.
	 */
	@Override
	public Response<List<GMapLocationBean>> getLocations(String token, double lat, double lng) {
		try {
			String url = baseUrl
			        + "/gmap/nearbysearch?access_token={token}&lat={lat}&lng={lng}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("lng", lng);
			urlVariables.put("lat", lat);
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, GMapLocationListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Pages /v2/user/address for one region, read as UserDetailListResponse like the other user
	 * lists.
	 */
	@Override
	public Response<List<UserDetailBean>> getCityUsers(String token, int regionId, int page) {
		try {
			String url = baseUrl
			        + "/v2/user/address?access_token={token}&region_id={region_id}&page={page}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("region_id", regionId);
			urlVariables.put("page", page);
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, UserDetailListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * GET /region/feed_country with the token only, read as NewCountryListResponse.
	 */
	@Override
	public Response<List<NewCountryBean>> getNewCountries(String token) {
		try {
			String url = baseUrl + "/region/feed_country?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, NewCountryListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Pages /v2/feed/top for a region from a feed id sent as min_feed_id. The keys regionID and
	 * feedID are capitalised to match their placeholders: regionId 2, feedId 900, pageNum 1 give
	 * ...&page=1&region_id=2&min_feed_id=900.
	 */
	@Override
	public Response<List<FeedBean>> getFeedPageSince(String token, int pageNum, int regionId,
	        long feedId) {
		try {
			String url = baseUrl
			        + "/v2/feed/top?access_token={token}&page={pageNum}&region_id={regionID}&min_feed_id={feedID}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("regionID", regionId);
			urlVariables.put("feedID", feedId);
			urlVariables.put("pageNum", pageNum);
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, FeedListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Same /region_feed path as getRegionList with region_id added, read as RegionListResponse.
	 */
	@Override
	public Response<RegionListBean> getRegionListPage(String token, int regionId) {
		try {
			String url = baseUrl
			        + "/region_feed?access_token={token}&region_id={region_id}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("region_id", regionId);
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, RegionListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Same /hottopic path as getHotTopics with region_id added; regionId 6 gives
	 * ...?access_token=t&region_id=6.
	 */
	@Override
	public Response<List<HotTopicBean>> getHotTopicPage(String token, int regionId) {
		try {
			String url = baseUrl
			        + "/hottopic?access_token={token}&region_id={region_id}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("region_id", regionId);
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, HotTopicListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Pages /feed/digg for one feed with GET; diggFeed posts to the same path, so the HTTP method
	 * alone separates the two calls.
	 */
	@Override
	public Response<List<DiggerBean>> getDiggers(String token, long feedId, int pageNum) {
		try {
			String url = baseUrl
			        + "/feed/digg?access_token={token}&feed_id={feed_id}&page={pageNum}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("pageNum", pageNum);
			urlVariables.put("token", token);
			urlVariables.put("feed_id", feedId);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, DiggerListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Pages /v2/user/guide_man with token and page, read as UserDetailListResponse.
	 */
	@Override
	public Response<List<UserDetailBean>> getSuggestedUsers(String token, int page) {
		try {
			String url = baseUrl + "/v2/user/guide_man?access_token={token}&page={page}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("page", page);
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, UserDetailListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Issues a GET to /bulk_follow with the whole ids string expanded as the single followed_ids
	 * value; the format of any list inside ids is left to the caller.
	 */
	@Override
	public Response<Object> postPair(String token, String ids) {
		try {
			String url = baseUrl + "/bulk_follow?access_token={token}&followed_ids={ids}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("ids", ids);
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, ObjectResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Pages /user/stamp, read as TagListResponse; getLabels posts a Map to /stamp/search instead.
	 */
	@Override
	public Response<List<TagBean>> getTags(String token, int pageNum) {
		try {
			String url = baseUrl + "/user/stamp?access_token={token}&page={pageNum}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("pageNum", pageNum);
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, TagListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * GET /country_local with the token only, read as CountryListResponse.
	 */
	@Override
	public Response<List<CountryBean>> getCountries(String token) {
		try {
			String url = baseUrl + "/country_local?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, CountryListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * GET /v2/user/sub_all returning one SubAllBean; checkStatus posts a Map to the same path and
	 * reads a BooleanResponse.
	 */
	@Override
	public Response<SubAllBean> getSubAll(String token) {
		try {
			String url = baseUrl + "/v2/user/sub_all?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, SubAllResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * feedId fills {id} and the token fills {access_token}. The parameters come as (feedId,
	 * token), the reverse of most methods, but a swapped call will not compile because the types
	 * differ.
	 */
	@Override
	public Response<FeedInfoBean> getFeedInfo(long feedId, String token) {
		try {
			String url = baseUrl
			        + "/v2/feed/detail?feed_id={id}&access_token={access_token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("access_token", token);
			urlVariables.put("id", feedId);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, FeedInfoResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Issues GET /follow with followed_id={followId}, read as FollowResponse.
	 */
	@Override
	public Response<FollowBean> getFollowStatus(String token, long followId) {
		try {
			String url = baseUrl + "/follow?access_token={token}&followed_id={followId}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("followId", followId);
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, FollowResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Issues GET /unfollow and reads FollowResponse like getFollowStatus; its placeholders are
	 * named access_token and follow_id, so its keys differ from getFollowStatus even though the
	 * query parameter is again followed_id.
	 */
	@Override
	public Response<FollowBean> getFollowers(String token, long followId) {
		try {
			String url = baseUrl + "/unfollow?access_token={access_token}&followed_id={follow_id}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("access_token", token);
			urlVariables.put("follow_id", followId);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, FollowResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Paged form of getComer on the same /v2/user/come path; regionId 3 and pageNum 2 give
	 * ...&region_id=3&page=2.
	 */
	@Override
	public Response<ComerBean> getComerPage(String token, long regionId, int pageNum) {
		try {
			String url = baseUrl
			        + "/v2/user/come?access_token={token}&region_id={region_id}&page={pageNum}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("region_id", regionId);
			urlVariables.put("pageNum", pageNum);
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, ComerResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * GET /region/full with the token only, read as AllRegionResponse into an AllRegion model.
	 */
	@Override
	public Response<AllRegion> getAllRegion(String token) {
		try {
			String url = baseUrl + "/region/full?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, AllRegionResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * GET /topic/banner_topic with the token only, read as TopicBannerListResponse.
	 */
	@Override
	public Response<List<TopicBannerBean>> getTopicBanners(String token) {
		try {
			String url = baseUrl + "/topic/banner_topic?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.GET,
			        requestEntity, TopicBannerListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Posts the Map to /v2/user/bang/update with the token in the query. Unless the instance is a
	 * MultiValueMap, the form converter declines it and ApiMessageConverter must write it; if no
	 * registered converter accepts its class, exchange throws a RestClientException, which the
	 * catch below handles like any other failure.
	 */
	@Override
	public Response<Object> submitForm(String token, Map formObject) {
		try {
			String url = baseUrl + "/v2/user/bang/update?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			// Body and headers travel together; Accept still only describes the wanted response,
			// and the request Content-Type is left for the converter that writes the Map.
			HttpEntity<?> requestEntity = new HttpEntity<Map>(formObject, requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.POST,
			        requestEntity, ObjectResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Posts the MultiValueMap to /message/push_bind. FormHttpMessageConverter writes it as
	 * application/x-www-form-urlencoded when every value is a String and as multipart/form-data
	 * otherwise.
	 */
	@Override
	public Response<String> getStringByBody(String token, MultiValueMap value) {
		try {
			String url = baseUrl + "/message/push_bind?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			// This is the Accept header, naming the media type wanted back; it does not choose how
			// the body above is encoded.
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/x-www-form-urlencoded")));
			HttpEntity<?> requestEntity = new HttpEntity<MultiValueMap>(value, requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.POST,
			        requestEntity, StringResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Posts the MultiValueMap to /topic/search; the token placeholder is {access_token}, so the
	 * key is "access_token", and the result is read as TopicListResponse like the GET topic lists.
	 */
	@Override
	public Response<List<TopicBean>> getTopicsByBody(String token, MultiValueMap value) {
		try {
			String url = baseUrl + "/topic/search?access_token={access_token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/x-www-form-urlencoded")));
			HttpEntity<?> requestEntity = new HttpEntity<MultiValueMap>(value, requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("access_token", token);

			return (Response) restClient.exchange(url, HttpMethod.POST,
			        requestEntity, TopicListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Posts the Map to /v2/user/cancel_one and reads a BooleanResponse; checkForm posts to
	 * /v2/user/sub_one with the same shape.
	 */
	@Override
	public Response<Boolean> verifyForm(String token, Map map) {
		try {
			String url = baseUrl + "/v2/user/cancel_one?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity<Map>(map, requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.POST,
			        requestEntity, BooleanResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Posts the Map to /feed/del_digg, the path paired with diggFeed's /feed/digg, and reads
	 * ObjectResponse.
	 */
	@Override
	public Response<Object> deleteForm(String token, Map formObject) {
		try {
			String url = baseUrl + "/feed/del_digg?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity<Map>(formObject, requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.POST,
			        requestEntity, ObjectResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Posts the Map to /v2/user/subscribe and reads a BooleanResponse.
	 */
	@Override
	public Response<Boolean> verifyStatus(String token, Map formObject) {
		try {
			String url = baseUrl + "/v2/user/subscribe?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity<Map>(formObject, requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.POST,
			        requestEntity, BooleanResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Posts to /signup with no token and no placeholders, so it uses the exchange overload without
	 * a variables map; adding a braced placeholder to this URL would need values supplied or
	 * expansion would fail.
	 */
	@Override
	public Response<UserDetailBean> getUserDetailByBody(MultiValueMap file) {
		try {
			String url = baseUrl + "/signup";
			HttpHeaders requestHeaders = new HttpHeaders();
			// multipart/form-data here is the Accept value; whether the body goes out as multipart
			// is decided by the form converter from the map's values, and a non-String value such
			// as a file resource selects multipart.
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("multipart/form-data")));
			HttpEntity<?> requestEntity = new HttpEntity<MultiValueMap>(file, requestHeaders);

			return (Response) restClient.exchange(url, HttpMethod.POST,
			        requestEntity, UserDetailResponse.class).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Posts the MultiValueMap to /user/updateFace with the token in the query; encoding of the
	 * body follows the same String-or-not rule as getStringByBody.
	 */
	@Override
	public Response<Object> patchJson(String token, MultiValueMap file) {
		try {
			String url = baseUrl + "/user/updateFace?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType
			        .parseMediaType("application/x-www-form-urlencoded")));
			HttpEntity<?> requestEntity = new HttpEntity<MultiValueMap>(file, requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.POST,
			        requestEntity, ObjectResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Posts the Map to /check_nick with no token, using the overload without URL variables.
	 */
	@Override
	public Response<Object> checkNick(Map formObject) {
		try {
			String url = baseUrl + "/check_nick";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity<Map>(formObject, requestHeaders);

			return (Response) restClient.exchange(url, HttpMethod.POST,
			        requestEntity, ObjectResponse.class).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Posts a MultiValueMap to /user/update without the v2 prefix; patchForm and its twins post a
	 * plain Map to /v2/user/update. Both read UserDetailResponse.
	 */
	@Override
	public Response<UserDetailBean> updateUser(String token, MultiValueMap value) {
		try {
			String url = baseUrl + "/user/update?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/x-www-form-urlencoded")));
			HttpEntity<?> requestEntity = new HttpEntity<MultiValueMap>(value, requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.POST,
			        requestEntity, UserDetailResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Posts the Map to /feed/digg with the token in the query; getDiggers reads the same path with
	 * GET.
	 */
	@Override
	public Response<Object> diggFeed(String token, Map formObject) {
		try {
			String url = baseUrl + "/feed/digg?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity<Map>(formObject, requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.POST,
			        requestEntity, ObjectResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Posts the MultiValueMap to /oauth_login with no token or placeholders, reading
	 * UserDetailResponse like loginUser and the signup call.
	 */
	@Override
	public Response<UserDetailBean> oauthLogin(MultiValueMap file) {
		try {
			String url = baseUrl + "/oauth_login";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("multipart/form-data")));
			HttpEntity<?> requestEntity = new HttpEntity<MultiValueMap>(file, requestHeaders);

			return (Response) restClient.exchange(url, HttpMethod.POST,
			        requestEntity, UserDetailResponse.class).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Posts a plain Map to /v2/feed; postJson posts a MultiValueMap to /feed without the v2
	 * prefix.
	 */
	@Override
	public Response<Object> sendForm(String token, Map formObject) {
		try {
			String url = baseUrl + "/v2/feed?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity<Map>(formObject, requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.POST,
			        requestEntity, ObjectResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Posts the Map to /v2/user/update and reads UserDetailResponse; updateUserForm, updateForm,
	 * setUserForm and changeUserForm build exactly the same request.
	 */
	@Override
	public Response<UserDetailBean> patchForm(String token, Map formObject) {
		try {
			String url = baseUrl + "/v2/user/update?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity<Map>(formObject, requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.POST,
			        requestEntity, UserDetailResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Posts the Map to /v2/user/bang/delete, the path beside submitForm's /v2/user/bang/update.
	 */
	@Override
	public Response<Object> removeForm(String token, Map formObject) {
		try {
			String url = baseUrl + "/v2/user/bang/delete?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity<Map>(formObject, requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.POST,
			        requestEntity, ObjectResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Posts the MultiValueMap to /face_upload with no token, using the overload without URL
	 * variables.
	 */
	@Override
	public Response<Object> postObject(MultiValueMap file) {
		try {
			String url = baseUrl + "/face_upload";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("multipart/form-data")));
			HttpEntity<?> requestEntity = new HttpEntity<MultiValueMap>(file, requestHeaders);

			return (Response) restClient.exchange(url, HttpMethod.POST,
			        requestEntity, ObjectResponse.class).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Posts the form to /feed/comment and reads one FeedCommentBean; replyComment posts to
	 * /comment/re and reads the same type.
	 */
	@Override
	public Response<FeedCommentBean> postComment(String token, MultiValueMap value) {
		try {
			String url = baseUrl + "/feed/comment?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/x-www-form-urlencoded")));
			HttpEntity<?> requestEntity = new HttpEntity<MultiValueMap>(value, requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.POST,
			        requestEntity, FeedCommentResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Reads labels by posting the Map to /stamp/search, so the search criteria travel in the body
	 * rather than the query.
	 */
	@Override
	public Response<List<LabelBean>> getLabels(String token, Map map) {
		try {
			String url = baseUrl + "/stamp/search?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity<Map>(map, requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.POST,
			        requestEntity, LabelListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Posts the Map to /v2/user/sub_one and reads a BooleanResponse.
	 */
	@Override
	public Response<Boolean> checkForm(String token, Map map) {
		try {
			String url = baseUrl + "/v2/user/sub_one?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity<Map>(map, requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.POST,
			        requestEntity, BooleanResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Posts the MultiValueMap to /user/search and reads one SearchFriendsResultBean through
	 * SearchFriendsResultResponse.
	 */
	@Override
	public Response<SearchFriendsResultBean> searchFriends(String token, MultiValueMap value) {
		try {
			String url = baseUrl + "/user/search?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/x-www-form-urlencoded")));
			HttpEntity<?> requestEntity = new HttpEntity<MultiValueMap>(value, requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url,
			        HttpMethod.POST, requestEntity, SearchFriendsResultResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Posts the Map to /v2/user/sub_all, the same path getSubAll reads with GET; here the response
	 * is read as BooleanResponse.
	 */
	@Override
	public Response<Boolean> checkStatus(String token, Map map) {
		try {
			String url = baseUrl + "/v2/user/sub_all?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity<Map>(map, requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.POST,
			        requestEntity, BooleanResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Posts the MultiValueMap to /send_sms with no token or placeholders.
	 */
	@Override
	public Response<Object> putObject(MultiValueMap file) {
		try {
			String url = baseUrl + "/send_sms";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("multipart/form-data")));
			HttpEntity<?> requestEntity = new HttpEntity<MultiValueMap>(file, requestHeaders);

			return (Response) restClient.exchange(url, HttpMethod.POST,
			        requestEntity, ObjectResponse.class).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Posts the MultiValueMap to /report with no token and reads a StringResponse.
	 */
	@Override
	public Response<String> uploadString(MultiValueMap value) {
		try {
			String url = baseUrl + "/report";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/x-www-form-urlencoded")));
			HttpEntity<?> requestEntity = new HttpEntity<MultiValueMap>(value, requestHeaders);

			return (Response) restClient.exchange(url, HttpMethod.POST,
			        requestEntity, StringResponse.class).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Identical request to patchForm: a Map posted to /v2/user/update with the token in the query.
	 */
	@Override
	public Response<UserDetailBean> updateUserForm(String token, Map formObject) {
		try {
			String url = baseUrl + "/v2/user/update?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity<Map>(formObject, requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.POST,
			        requestEntity, UserDetailResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Posts the MultiValueMap to /location/wish/delete; putJson posts to /location/wish.
	 */
	@Override
	public Response<Object> deleteJson(String token, MultiValueMap file) {
		try {
			String url = baseUrl + "/location/wish/delete?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("multipart/form-data")));
			HttpEntity<?> requestEntity = new HttpEntity<MultiValueMap>(file, requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.POST,
			        requestEntity, ObjectResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Identical request to patchForm: a Map posted to /v2/user/update, read as UserDetailResponse.
	 */
	@Override
	public Response<UserDetailBean> updateForm(String token, Map formObject) {
		try {
			String url = baseUrl + "/v2/user/update?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity<Map>(formObject, requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.POST,
			        requestEntity, UserDetailResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * POST with a headers-only entity, so /message/im_bind receives no body and only the token in
	 * the query; the result is one IMBindBean.
	 */
	@Override
	public Response<IMBindBean> getImBinding(String token) {
		try {
			String url = baseUrl + "/message/im_bind?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity(requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.POST,
			        requestEntity, IMBindResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Identical request to patchForm: a Map posted to /v2/user/update, read as UserDetailResponse.
	 */
	@Override
	public Response<UserDetailBean> setUserForm(String token, Map formObject) {
		try {
			String url = baseUrl + "/v2/user/update?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity<Map>(formObject, requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.POST,
			        requestEntity, UserDetailResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Posts the form to /comment/re and reads one FeedCommentBean, the same type postComment
	 * returns.
	 */
	@Override
	public Response<FeedCommentBean> replyComment(String token, MultiValueMap value) {
		try {
			String url = baseUrl + "/comment/re?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/x-www-form-urlencoded")));
			HttpEntity<?> requestEntity = new HttpEntity<MultiValueMap>(value, requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.POST,
			        requestEntity, FeedCommentResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Posts the Map to /login with no token, using the overload without URL variables, and reads
	 * UserDetailResponse.
	 */
	@Override
	public Response<UserDetailBean> loginUser(Map formObject) {
		try {
			String url = baseUrl + "/login";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity<Map>(formObject, requestHeaders);

			return (Response) restClient.exchange(url, HttpMethod.POST,
			        requestEntity, UserDetailResponse.class).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Posts the MultiValueMap to /feed; the token placeholder is {access_token}, so the key is
	 * "access_token".
	 */
	@Override
	public Response<Object> postJson(String token, MultiValueMap value) {
		try {
			String url = baseUrl + "/feed?access_token={access_token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/x-www-form-urlencoded")));
			HttpEntity<?> requestEntity = new HttpEntity<MultiValueMap>(value, requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("access_token", token);

			return (Response) restClient.exchange(url, HttpMethod.POST,
			        requestEntity, ObjectResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Posts the form to /gmap/autocomplete and reads the same GMapLocationListResponse type as
	 * getLocations.
	 */
	@Override
	public Response<List<GMapLocationBean>> updateLocations(String token, MultiValueMap value) {
		try {
			String url = baseUrl + "/gmap/autocomplete?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/x-www-form-urlencoded")));
			HttpEntity<?> requestEntity = new HttpEntity<MultiValueMap>(value, requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.POST,
			        requestEntity, GMapLocationListResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Posts the MultiValueMap to /withdrawal with the token in the query and reads ObjectResponse.
	 */
	@Override
	public Response<Object> submitJson(String token, MultiValueMap value) {
		try {
			String url = baseUrl + "/withdrawal?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/x-www-form-urlencoded")));
			HttpEntity<?> requestEntity = new HttpEntity<MultiValueMap>(value, requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.POST,
			        requestEntity, ObjectResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Identical request to patchForm: a Map posted to /v2/user/update, read as UserDetailResponse.
	 */
	@Override
	public Response<UserDetailBean> changeUserForm(String token, Map formObject) {
		try {
			String url = baseUrl + "/v2/user/update?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity<Map>(formObject, requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.POST,
			        requestEntity, UserDetailResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Posts the Map to /v2/user/region_bangs and reads the body as UserDetailResponse.
	 */
	@Override
	public Response<UserDetailBean> getRegionBangs(String token, Map formObject) {
		try {
			String url = baseUrl + "/v2/user/region_bangs?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity<Map>(formObject, requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.POST,
			        requestEntity, UserDetailResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Posts the MultiValueMap to /location/wish; the matching delete goes through deleteJson to
	 * /location/wish/delete.
	 */
	@Override
	public Response<Object> putJson(String token, MultiValueMap file) {
		try {
			String url = baseUrl + "/location/wish?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("multipart/form-data")));
			HttpEntity<?> requestEntity = new HttpEntity<MultiValueMap>(file, requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.POST,
			        requestEntity, ObjectResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Posts the Map to /feed/delete with the token in the query and reads ObjectResponse; failures
	 * follow the same handle-or-rethrow rule as every other method here.
	 */
	@Override
	public Response<Object> deleteFeed(String token, Map formObject) {
		try {
			String url = baseUrl + "/feed/delete?access_token={token}";
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
			HttpEntity<?> requestEntity = new HttpEntity<Map>(formObject, requestHeaders);

			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
			urlVariables.put("token", token);

			return (Response) restClient.exchange(url, HttpMethod.POST,
			        requestEntity, ObjectResponse.class, urlVariables).getBody();
		} catch (NestedRuntimeException e) {
			if (errorHandler != null) {
				errorHandler.onRestClientExceptionThrown(e);
				return null;
			} else {
				throw e;
			}
		}
	}
}
