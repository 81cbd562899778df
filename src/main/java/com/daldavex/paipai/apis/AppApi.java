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
    void setErrorHandler(final RestErrorHandler p0);
    
    Response<FeedInfoBean> getFeedInfo(final long p0, final String p1);
    
    Response<UserDetailBean> getUserDetail(final String p0);
    
    Response<List<GMapLocationBean>> getLocations(final String p0, final double p1, final double p2);
    
    Response<List<FeedBean>> getNearbyFeeds(final String p0, final double p1, final double p2, final int p3);
    
    Response<List<UserDetailBean>> getUsers(final String p0, final int p1);
    
    Response<List<FeedBean>> getFeeds(final String p0, final int p1, final int p2);
    
    Response<List<FeedBean>> getFeedsInRange(final String p0, final int p1, final int p2, final int p3, final int p4);
    
    Response<List<FeedBean>> getFeedsSince(final String p0, final int p1, final int p2, final long p3);
    
    Response<List<UserDetailBean>> getUsersSince(final String p0, final int p1, final long p2);
    
    Response<List<FeedBean>> searchFeeds(final String p0, final int p1, final String p2, final int p3, final int p4, final int p5);
    
    Response<FollowBean> getFollowStatus(final String p0, final long p1);
    
    Response<List<DiggerBean>> getDiggers(final String p0, final long p1, final int p2);
    
    Response<TopicInfoBean> getTopicInfo(final String p0, final long p1, final int p2, final int p3);
    
    Response<Object> postPair(final String p0, final String p1);
    
    Response<SearchBean> search(final String p0, final String p1, final int p2);
    
    Response<Object> diggFeed(final String p0, final Map p1);
    
    Response<Object> postJson(final String p0, final MultiValueMap p1);
    
    Response<Object> checkNick(final Map p0);
    
    Response<Object> postObject(final MultiValueMap p0);
    
    Response<UserDetailBean> getUserDetailById(final long p0, final String p1);
    
    Response<UserDetailBean> getUserDetailByToken(final String p0);
    
    Response<List<UserDetailBean>> getNearbyUsers(final String p0, final double p1, final double p2, final int p3);
    
    Response<List<TagBean>> getTags(final String p0, final int p1);
    
    Response<List<UserDetailBean>> getUserPage(final String p0, final int p1, final int p2);
    
    Response<List<FeedBean>> getFeedPageSince(final String p0, final int p1, final int p2, final long p3);
    
    Response<List<UserDetailBean>> getFollowersPage(final String p0, final int p1, final long p2);
    
    Response<FollowBean> getFollowers(final String p0, final long p1);
    
    Response<List<FeedCommentBean>> getComments(final String p0, final long p1, final int p2);
    
    Response<JoinTopicUserBean> getTopicJoiners(final String p0, final long p1, final int p2, final int p3);
    
    Response<UserDetailBean> getUserDetailByPair(final String p0, final String p1);
    
    Response<Object> deleteFeed(final String p0, final Map p1);
    
    Response<Object> putJson(final String p0, final MultiValueMap p1);
    
    Response<UserDetailBean> loginUser(final Map p0);
    
    Response<Object> putObject(final MultiValueMap p0);
    
    Response<RegionListBean> getRegionList(final String p0);
    
    Response<List<UserDetailBean>> getFollowingUsers(final String p0, final int p1);
    
    Response<List<MessageBean>> getMessages(final String p0, final int p1, final int p2);
    
    Response<ComerBean> getComer(final String p0, final long p1);
    
    Response<ComerBean> getComerPage(final String p0, final long p1, final int p2);
    
    Response<Object> deleteForm(final String p0, final Map p1);
    
    Response<Object> deleteJson(final String p0, final MultiValueMap p1);
    
    Response<UserDetailBean> getUserDetailByBody(final MultiValueMap p0);
    
    Response<List<HotTopicBean>> getHotTopics(final String p0);
    
    Response<List<UserDetailBean>> getFansUsers(final String p0, final int p1);
    
    Response<List<RegionFeedBean>> getRegionFeeds(final String p0, final int p1, final int p2);
    
    Response<DestinationBannerBean> getDestinationBanner(final String p0, final long p1);
    
    Response<List<FeedBean>> getFeedsByDestination(final String p0, final long p1, final int p2);
    
    Response<UserDetailBean> patchForm(final String p0, final Map p1);
    
    Response<Object> patchJson(final String p0, final MultiValueMap p1);
    
    Response<UserDetailBean> oauthLogin(final MultiValueMap p0);
    
    Response<List<CountryBean>> getCountries(final String p0);
    
    Response<List<CityBean>> getCities(final String p0, final int p1);
    
    Response<List<UserDetailBean>> getCityUsers(final String p0, final int p1, final int p2);
    
    Response<UserDetailBean> updateForm(final String p0, final Map p1);
    
    Response<List<GMapLocationBean>> updateLocations(final String p0, final MultiValueMap p1);
    
    Response<String> uploadString(final MultiValueMap p0);
    
    Response<List<WishBean>> getWishes(final String p0);
    
    Response<RegionListBean> getRegionListPage(final String p0, final int p1);
    
    Response<UserDetailBean> updateUserForm(final String p0, final Map p1);
    
    Response<UserDetailBean> updateUser(final String p0, final MultiValueMap p1);
    
    Response<IMBindBean> getImBinding(final String p0);
    
    Response<List<HotTopicBean>> getHotTopicPage(final String p0, final int p1);
    
    Response<Object> sendForm(final String p0, final Map p1);
    
    Response<FeedCommentBean> postComment(final String p0, final MultiValueMap p1);
    
    Response<String> getTokenString(final String p0);
    
    Response<List<ExchangeBean>> getExchanges(final String p0, final int p1);
    
    Response<UserDetailBean> changeUserForm(final String p0, final Map p1);
    
    Response<UserDetailBean> getRegionBangs(final String p0, final Map p1);
    
    Response<SearchFriendsResultBean> searchFriends(final String p0, final MultiValueMap p1);
    
    Response<List<UserDetailBean>> getRecommendUsers(final String p0);
    
    Response<List<TopicBean>> getTopics(final String p0, final int p1);
    
    Response<UserDetailBean> setUserForm(final String p0, final Map p1);
    
    Response<FeedCommentBean> replyComment(final String p0, final MultiValueMap p1);
    
    Response<List<TopicBean>> getTopicList(final String p0);
    
    Response<List<FeedBean>> getFeedsPage(final String p0, final int p1);
    
    Response<Object> submitForm(final String p0, final Map p1);
    
    Response<Object> submitJson(final String p0, final MultiValueMap p1);
    
    Response<List<NewCountryBean>> getNewCountries(final String p0);
    
    Response<List<UserDetailBean>> getSuggestedUsers(final String p0, final int p1);
    
    Response<Object> removeForm(final String p0, final Map p1);
    
    Response<List<TopicBean>> getTopicsByBody(final String p0, final MultiValueMap p1);
    
    Response<List<LocalCityBean>> getLocalCities(final String p0);
    
    Response<List<LabelBean>> getLabels(final String p0, final Map p1);
    
    Response<String> getStringByBody(final String p0, final MultiValueMap p1);
    
    Response<List<BannerBean>> getBanners(final String p0);
    
    Response<Boolean> checkForm(final String p0, final Map p1);
    
    Response<AllRegion> getAllRegion(final String p0);
    
    Response<Boolean> verifyForm(final String p0, final Map p1);
    
    Response<List<BangBangBean>> getBangBang(final String p0);
    
    Response<Boolean> verifyStatus(final String p0, final Map p1);
    
    Response<List<TopicBannerBean>> getTopicBanners(final String p0);
    
    Response<Boolean> checkStatus(final String p0, final Map p1);
    
    Response<SubAllBean> getSubAll(final String p0);
    
    Response<List<DestinationBannerBean>> getDestinationBanners(final String p0);
    
    Response<List<DestinationBannerBean>> getDestinationBannerList(final String p0);
    
    Response<List<GuideTopicBean>> getGuideTopics(final String p0);
    
    Response<GuideUsersBean> getGuideUsers(final String p0);
    
    Response<List<TopicBannerBean>> getTopicBannerList(final String p0);
    
    Response<List<ResidenceBean>> getResidences(final String p0);
}
