/*
 * Declares the REST client contract for the app's server calls. Each method returns a Response
 * wrapper around a model, a list of models, a String, a Boolean or a plain Object. Most calls take
 * a token string first. Request bodies arrive as raw Map or Spring MultiValueMap parameters, and
 * paging uses int page-number arguments. Extending RestClientErrorHandling ties the client to a
 * RestErrorHandler, and setErrorHandler is declared beside the inherited setter.
 */
package com.daldavex.paipai.apis;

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

import java.util.List;
import java.util.Map;

import org.androidannotations.api.rest.RestClientErrorHandling;
import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.util.MultiValueMap;

public interface AppApi extends RestClientErrorHandling
{
    /**
     * Declared in addition to the setRestErrorHandler inherited from RestClientErrorHandling; both
     * accept a RestErrorHandler.
     */
    void setErrorHandler(final RestErrorHandler errorHandler);
    
    /**
     * Unlike most calls here, the token comes after the id; the feed id is a long, and a single
     * FeedInfoBean comes back.
     */
    Response<FeedInfoBean> getFeedInfo(final long feedId, final String token);
    
    /**
     * Takes no token, only an openId string, and returns one UserDetailBean.
     */
    Response<UserDetailBean> getUserDetail(final String openId);
    
    /**
     * Coordinates are doubles in lat, lng order, and the result is a list of GMapLocationBean.
     */
    Response<List<GMapLocationBean>> getLocations(final String token, final double lat, final double lng);
    
    /**
     * Uses the same coordinate pair as getLocations plus a page number, and yields FeedBean lists.
     */
    Response<List<FeedBean>> getNearbyFeeds(final String token, final double lat, final double lng, final int pageNum);
    
    Response<List<UserDetailBean>> getUsers(final String token, final int size);
    
    Response<List<FeedBean>> getFeeds(final String token, final int pageNum, final int size);
    
    /**
     * tagId and regionId are ints here, while getComer and getDestinationBanner take regionId as a
     * long.
     */
    Response<List<FeedBean>> getFeedsInRange(final String token, final int tagId, final int regionId, final int page, final int size);
    
    Response<List<FeedBean>> getFeedsSince(final String token, final int pageNum, final int size, final long userId);
    
    Response<List<UserDetailBean>> getUsersSince(final String token, final int pageNum, final long userId);
    
    /**
     * regionId, tagId, state and pageNum are all int, so swapping any two of them still compiles;
     * argument order must be checked by hand.
     */
    Response<List<FeedBean>> searchFeeds(final String token, final int regionId, final String action, final int tagId, final int state, final int pageNum);
    
    Response<FollowBean> getFollowStatus(final String token, final long followId);
    
    Response<List<DiggerBean>> getDiggers(final String token, final long feedId, final int pageNum);
    
    /**
     * Takes both pageNum and limit, yet returns one TopicInfoBean rather than a list.
     */
    Response<TopicInfoBean> getTopicInfo(final String token, final long topicId, final int pageNum, final int limit);
    
    /**
     * ids is a single String, and the reply is typed only as Object, so callers must cast whatever
     * body they read.
     */
    Response<Object> postPair(final String token, final String ids);
    
    Response<SearchBean> search(final String token, final String cityName, final int pageNum);
    
    /**
     * Raw Map parameters carry no key or value types, so the compiler cannot check the form fields
     * a caller passes.
     */
    Response<Object> diggFeed(final String token, final Map formObject);
    
    /**
     * A MultiValueMap can hold several values under one key, which is the shape Spring's
     * FormHttpMessageConverter writes as form or multipart data.
     */
    Response<Object> postJson(final String token, final MultiValueMap value);
    
    /**
     * Needs no token, like loginUser and oauthLogin.
     */
    Response<Object> checkNick(final Map formObject);
    
    Response<Object> postObject(final MultiValueMap file);
    
    /**
     * The id comes first and the token second, matching getFeedInfo rather than the token-first
     * order.
     */
    Response<UserDetailBean> getUserDetailById(final long userId, final String token);
    
    Response<UserDetailBean> getUserDetailByToken(final String token);
    
    Response<List<UserDetailBean>> getNearbyUsers(final String token, final double lat, final double lng, final int page);
    
    Response<List<TagBean>> getTags(final String token, final int pageNum);
    
    Response<List<UserDetailBean>> getUserPage(final String token, final int pageNum, final int size);
    
    /**
     * The id widths are mixed: regionId is an int while feedId is a long.
     */
    Response<List<FeedBean>> getFeedPageSince(final String token, final int pageNum, final int regionId, final long feedId);
    
    Response<List<UserDetailBean>> getFollowersPage(final String token, final int pageNum, final long userId);
    
    Response<FollowBean> getFollowers(final String token, final long followId);
    
    Response<List<FeedCommentBean>> getComments(final String token, final long feedId, final int pageNum);
    
    /**
     * Returns a single JoinTopicUserBean, not a list, despite the page and pageSize arguments.
     */
    Response<JoinTopicUserBean> getTopicJoiners(final String token, final long topicId, final int page, final int pageSize);
    
    Response<UserDetailBean> getUserDetailByPair(final String token, final String uuid);
    
    Response<Object> deleteFeed(final String token, final Map formObject);
    
    Response<Object> putJson(final String token, final MultiValueMap file);
    
    /**
     * Takes only a form Map, with no token, and returns a UserDetailBean.
     */
    Response<UserDetailBean> loginUser(final Map formObject);
    
    Response<Object> putObject(final MultiValueMap file);
    
    Response<RegionListBean> getRegionList(final String token);
    
    Response<List<UserDetailBean>> getFollowingUsers(final String token, final int pageNum);
    
    Response<List<MessageBean>> getMessages(final String token, final int pageNum, final int pageSize);
    
    /**
     * regionId is a long here but an int in getCities, getCityUsers and getRegionFeeds.
     */
    Response<ComerBean> getComer(final String token, final long regionId);
    
    Response<ComerBean> getComerPage(final String token, final long regionId, final int pageNum);
    
    /**
     * deleteFeed, deleteForm and removeForm share the same token plus Map signature returning
     * Object, so only the method name tells them apart.
     */
    Response<Object> deleteForm(final String token, final Map formObject);
    
    Response<Object> deleteJson(final String token, final MultiValueMap file);
    
    Response<UserDetailBean> getUserDetailByBody(final MultiValueMap file);
    
    Response<List<HotTopicBean>> getHotTopics(final String token);
    
    Response<List<UserDetailBean>> getFansUsers(final String token, final int pageNum);
    
    Response<List<RegionFeedBean>> getRegionFeeds(final String token, final int regionId, final int pageNum);
    
    Response<DestinationBannerBean> getDestinationBanner(final String token, final long regionId);
    
    Response<List<FeedBean>> getFeedsByDestination(final String token, final long regionId, final int pageNum);
    
    /**
     * patchForm, updateForm, updateUserForm, changeUserForm and setUserForm share this signature
     * (token plus Map in, UserDetailBean out), so the compiler cannot catch a call to the wrong
     * one.
     */
    Response<UserDetailBean> patchForm(final String token, final Map formObject);
    
    Response<Object> patchJson(final String token, final MultiValueMap file);
    
    Response<UserDetailBean> oauthLogin(final MultiValueMap file);
    
    Response<List<CountryBean>> getCountries(final String token);
    
    Response<List<CityBean>> getCities(final String token, final int regionId);
    
    Response<List<UserDetailBean>> getCityUsers(final String token, final int regionId, final int page);
    
    Response<UserDetailBean> updateForm(final String token, final Map formObject);
    
    /**
     * Sends a MultiValueMap body but reads back a list of GMapLocationBean.
     */
    Response<List<GMapLocationBean>> updateLocations(final String token, final MultiValueMap value);
    
    /**
     * One of three calls typed as Response<String>, with getTokenString and getStringByBody; this
     * is the only one of the three that takes no token.
     */
    Response<String> uploadString(final MultiValueMap value);
    
    Response<List<WishBean>> getWishes(final String token);
    
    Response<RegionListBean> getRegionListPage(final String token, final int regionId);
    
    Response<UserDetailBean> updateUserForm(final String token, final Map formObject);
    
    Response<UserDetailBean> updateUser(final String token, final MultiValueMap value);
    
    Response<IMBindBean> getImBinding(final String token);
    
    Response<List<HotTopicBean>> getHotTopicPage(final String token, final int regionId);
    
    Response<Object> sendForm(final String token, final Map formObject);
    
    Response<FeedCommentBean> postComment(final String token, final MultiValueMap value);
    
    Response<String> getTokenString(final String token);
    
    Response<List<ExchangeBean>> getExchanges(final String token, final int pageNum);
    
    Response<UserDetailBean> changeUserForm(final String token, final Map formObject);
    
    Response<UserDetailBean> getRegionBangs(final String token, final Map formObject);
    
    Response<SearchFriendsResultBean> searchFriends(final String token, final MultiValueMap value);
    
    Response<List<UserDetailBean>> getRecommendUsers(final String token);
    
    Response<List<TopicBean>> getTopics(final String token, final int pageNum);
    
    Response<UserDetailBean> setUserForm(final String token, final Map formObject);
    
    /**
     * Same signature as postComment: a token plus a MultiValueMap body in, one FeedCommentBean
     * back.
     */
    Response<FeedCommentBean> replyComment(final String token, final MultiValueMap value);
    
    Response<List<TopicBean>> getTopicList(final String token);
    
    Response<List<FeedBean>> getFeedsPage(final String token, final int pageNum);
    
    Response<Object> submitForm(final String token, final Map formObject);
    
    Response<Object> submitJson(final String token, final MultiValueMap value);
    
    Response<List<NewCountryBean>> getNewCountries(final String token);
    
    Response<List<UserDetailBean>> getSuggestedUsers(final String token, final int page);
    
    Response<Object> removeForm(final String token, final Map formObject);
    
    Response<List<TopicBean>> getTopicsByBody(final String token, final MultiValueMap value);
    
    Response<List<LocalCityBean>> getLocalCities(final String token);
    
    Response<List<LabelBean>> getLabels(final String token, final Map map);
    
    Response<String> getStringByBody(final String token, final MultiValueMap value);
    
    Response<List<BannerBean>> getBanners(final String token);
    
    /**
     * checkForm, verifyForm, verifyStatus and checkStatus all map a token and a Map to
     * Response<Boolean>.
     */
    Response<Boolean> checkForm(final String token, final Map map);
    
    Response<AllRegion> getAllRegion(final String token);
    
    Response<Boolean> verifyForm(final String token, final Map map);
    
    Response<List<BangBangBean>> getBangBang(final String token);
    
    Response<Boolean> verifyStatus(final String token, final Map formObject);
    
    Response<List<TopicBannerBean>> getTopicBanners(final String token);
    
    Response<Boolean> checkStatus(final String token, final Map map);
    
    Response<SubAllBean> getSubAll(final String token);
    
    /**
     * getDestinationBanners and getDestinationBannerList have identical signatures; only the name
     * chooses the call.
     */
    Response<List<DestinationBannerBean>> getDestinationBanners(final String token);
    
    Response<List<DestinationBannerBean>> getDestinationBannerList(final String token);
    
    Response<List<GuideTopicBean>> getGuideTopics(final String token);
    
    Response<GuideUsersBean> getGuideUsers(final String token);
    
    /**
     * Same signature as getTopicBanners.
     */
    Response<List<TopicBannerBean>> getTopicBannerList(final String token);
    
    Response<List<ResidenceBean>> getResidences(final String token);
}
