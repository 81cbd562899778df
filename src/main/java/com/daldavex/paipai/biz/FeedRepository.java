/*
 * Runs the community feed requests against api and turns each Response into a callback:
 * arrayCallback for lists or objectCallback for single results, tagged with an integer code that
 * tells the listener which request finished. Every method is gated by the inherited isAvailable();
 * when it returns false the method does nothing and no callback fires. The api calls return their
 * Response directly and the callbacks fire on the calling thread, which is why
 * BackgroundFeedRepository runs these methods from worker tasks. Most methods pass the Response
 * through the inherited toResult, while the list loaders spell out their own null and empty
 * handling.
 */
package com.daldavex.paipai.biz;

import android.os.Build;
import android.text.TextUtils;

import com.daldavex.paipai.base.AppConstants;
import com.daldavex.paipai.base.BaseCallbacks;
import com.daldavex.paipai.bean.Response;
import com.daldavex.paipai.json.Model;
import com.daldavex.paipai.models.PostFeedLocationBean;
import com.daldavex.paipai.models.PostFeedStampBean;
import com.daldavex.paipai.utils.MyUtils;

import org.springframework.core.io.FileSystemResource;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社区模块数据接口
 */

public class FeedRepository extends BaseCallbacks {
    /**
     * BackgroundFeedRepository fills this in init_; only publishFeed uses it, to upload the
     * request parameters and a reason when a post fails.
     */
    ErrorLogUploader errorReporter;

    /**
     * Result rules, shared with loadFeedsByRange, searchFeeds and loadUserFeeds: a null response
     * gives null; success gives data as a List, or null when data is absent; failure gives an
     * empty list when the message is a String containing 为空, else null. Example: success=false
     * with message "列表为空" calls arrayCallBack(2, []), while a non-String message calls
     * arrayCallBack(2, null), so an empty list means no items and null means the request failed.
     */
    public void loadFeeds(int pageIndex,int pageSize){
        if (isAvailable()) {
            Response response = api.getFeeds( accessToken, pageIndex, pageSize);

            if (response == null) {
                arrayCallback.arrayCallBack(2, null);
            } else if (response.success) {
                if (response.data != null) {
                    // Unchecked cast; data that is not a List throws ClassCastException here, on
                    // the calling thread.
                    arrayCallback.arrayCallBack(2, (List) response.data);
                } else {
                    arrayCallback.arrayCallBack(2, null);
                }
            } else {
                if (response.message instanceof String) {
                    String message = (String) response.message;
                    if (message.contains("为空")) {
                        arrayCallback.arrayCallBack(2, new ArrayList<>());
                    }else {
                        arrayCallback.arrayCallBack(2, null);
                    }
                } else {
                    arrayCallback.arrayCallBack(2, null);
                }
            }
        }
    }
    public void loadFeedsByRange(int pageIndex,int pageSize,int starid,int endid){
        if (isAvailable()) {
            // Same shape as loadFeeds and reported under the same code 2, so a listener cannot
            // tell which of the two produced a result.
            Response response = api.getFeedsInRange( accessToken, pageIndex, pageSize, starid, endid);

            if (response == null) {
                arrayCallback.arrayCallBack(2, null);
            } else if (response.success) {
                if (response.data != null) {
                    arrayCallback.arrayCallBack(2, (List) response.data);
                } else {
                    arrayCallback.arrayCallBack(2, null);
                }
            } else {
                if (response.message instanceof String) {
                    String message = (String) response.message;
                    if (message.contains("为空")) {
                        arrayCallback.arrayCallBack(2, new ArrayList<>());
                    }else {
                        arrayCallback.arrayCallBack(2, null);
                    }
                } else {
                    arrayCallback.arrayCallBack(2, null);
                }
            }
        }
    }

    public void searchFeeds(int feed_id, String content, int location, int user_id, int topic_id){
        if (isAvailable()) {
            Response response = api.searchFeeds(accessToken,feed_id,content,location,user_id,topic_id);

            if (response == null) {
                // Code 20 is shared with loadUserFeeds; apart from this pair and code 2, each code
                // in this class, across both callbacks, belongs to one method.
                arrayCallback.arrayCallBack(20, null);
            } else if (response.success) {
                if (response.data != null) {
                    arrayCallback.arrayCallBack(20, (List) response.data);
                } else {
                    arrayCallback.arrayCallBack(20, null);
                }
            } else {
                if (response.message instanceof String) {
                    String message = (String) response.message;
                    if (message.contains("为空")) {
                        arrayCallback.arrayCallBack(20, new ArrayList<>());
                    }else {
                        arrayCallback.arrayCallBack(20, null);
                    }
                } else {
                    arrayCallback.arrayCallBack(20, null);
                }
            }
        }
    }

    public void loadUserFeeds(int uclickid,long feed_id,int startid){
        if (isAvailable()) {
            // startid goes first to the api call, ahead of uclickid and feed_id, unlike this
            // method's own parameter order.
            Response response = api.getFeedPageSince(accessToken,startid, uclickid,feed_id);

            if (response == null) {
                arrayCallback.arrayCallBack(20, null);
            } else if (response.success) {
                if (response.data != null) {
                    arrayCallback.arrayCallBack(20, (List) response.data);
                } else {
                    arrayCallback.arrayCallBack(20, null);
                }
            } else {
                if (response.message instanceof String) {
                    String message = (String) response.message;
                    if (message.contains("为空")) {
                        arrayCallback.arrayCallBack(20, new ArrayList<>());
                    }else {
                        arrayCallback.arrayCallBack(20, null);
                    }
                } else {
                    arrayCallback.arrayCallBack(20, null);
                }
            }
        }
    }

    public void getFeedDetail(long feedId){
        if (isAvailable()){
            Response response=api.getFeedInfo(feedId,accessToken);
            objectCallback.objectCallBack(1,toResult(response));
        }
    }


    public void likeFeed(long feedId){
        if (isAvailable()){
            Map params = new HashMap<>();
            // feed_id goes in as a boxed Long in a plain HashMap, whereas the form-based methods
            // below put String values into a MultiValueMap.
            params.put("feed_id",feedId);
            Response response=api.diggFeed(accessToken,params);
            objectCallback.objectCallBack(3,toResult(response));
        }
    }


    public void unlikeFeed(long feedId){
        if (isAvailable()){
            Map params = new HashMap<>();
            params.put("feed_id",feedId);
            Response response=api.deleteForm(accessToken,params);
            objectCallback.objectCallBack(4,toResult(response));
        }
    }


    public void getFeedStatus(long feedId){
        if (isAvailable()){
            Map params = new HashMap<>();
            params.put("feed_id",feedId);
            Response response=api.deleteFeed(accessToken,params);
            objectCallback.objectCallBack(6,toResult(response));
        }
    }


    public void loadFeedComments(long feedId,int page,int pageSize){
        if (isAvailable()){
            Response response=api.getTopicInfo(accessToken,feedId,page,pageSize);
            objectCallback.objectCallBack(5,toResult(response));
        }
    }

    public void loadNearbyFeeds(double lat,double lng){
        if (isAvailable()){
            Response response=api.getLocations(accessToken,lat,lng);
            arrayCallback.arrayCallBack(8,toResult(response));
        }
    }

    public void searchLocations(String input){
        if (isAvailable()){
            MultiValueMap params=new LinkedMultiValueMap<>();
            params.add("input",input);
            Response response=api.updateLocations(accessToken,params);
            // On failure any non-null message, whatever its text, yields an empty list; this is
            // looser than the 为空 check in the feed list loaders.
            if(response==null){
                arrayCallback.arrayCallBack(14, null);
            }else if(response.success){
                if (response.data != null) {
                    arrayCallback.arrayCallBack(14, (List) response.data);
                } else {
                    arrayCallback.arrayCallBack(14, null);
                }
            }else {
                if(response.message!=null){
                    arrayCallback.arrayCallBack(14, new ArrayList<>());
                } else {
                    arrayCallback.arrayCallBack(14, null);
                }
            }

        }
    }

    public void publishFeed(String imageUrl, List<String> images, List<PostFeedLocationBean> locations, List<PostFeedStampBean> stamps, String tags, String topics, String type){
        if (isAvailable()){
            MultiValueMap params=new LinkedMultiValueMap<>();
            // LinkedMultiValueMap keeps insertion order, so the form parts stay in the order
            // content, device, optional locations and stamps, images, optional tags and topics,
            // then type.
            params.add("content", MyUtils.filterChinese(imageUrl));
            params.add("device",Build.MODEL);
            // locations and stamps are serialised to JSON strings and left out only when null; an
            // empty list is still added.
            if(locations!=null){
                params.add("locations",Model.toJson(locations));
            }
            if(stamps!=null){
                params.add("stamps", Model.toJson(stamps));
            }

            // images must be non-null because the loop reads it directly; each path becomes a
            // FileSystemResource under the repeated key images[], so three paths give three file
            // parts.
            for (String image:
                 images) {
                params.add("images[]",new FileSystemResource(image));
            }

            // TextUtils.isEmpty treats null and the empty string alike, so either omits the field.
            if(!TextUtils.isEmpty(tags)){
                params.add("tags",MyUtils.filterChinese(tags));
            }
            if(!TextUtils.isEmpty(topics)){
                params.add("topics",MyUtils.filterChinese(topics));
            }
            params.add("type",type);
            Response response=api.postJson(accessToken,params);
            // Runs after the request returns and before the result callback, whatever the outcome;
            // in BackgroundFeedRepository this is posted to the main thread, so it may take effect
            // after objectCallBack has fired.
            setLoading(true);
            if(response==null){
                // A null response is uploaded with the parameters and a fixed reason text before
                // code 7 reports null.
                errorReporter.upload(appContext, AppConstants.serverUrl("http://203.0.113.1/api/feed?access_token=" + accessToken), params.toString(), "Response为空,网络异常");
                objectCallback.objectCallBack(7,null);
            }else if(response.success){
                // Success passes response.data as is, which may itself be null.
                objectCallback.objectCallBack(7,response.data);
            }else{
                // Only a String message is uploaded; any other failure still reports null under
                // code 7 but sends nothing to errorReporter.
                if(response.message!=null&&(response.message instanceof String)){
                    errorReporter.upload(appContext, AppConstants.serverUrl("http://203.0.113.1/api/feed?access_token=" + accessToken), params.toString(), (String) response.message);
                    objectCallback.objectCallBack(7,null);
                }else{
                    objectCallback.objectCallBack(7,null);
                }
            }
        }
    }

    public void getFeedSummary(long feedId){
        if (isAvailable()){
            Response response=api.getUserDetailById(feedId,accessToken);
            objectCallback.objectCallBack(10,toResult(response));
        }
    }

    public void loadFeedsAround(int pageIndex, int pageSize, long feedId){
        if (isAvailable()) {
            Response response = api.getFeedsSince( accessToken, pageIndex, pageSize,feedId);
            arrayCallback.arrayCallBack(9,toResult(response));
        }
    }

    public void wantToGo(long feedId, long locationId){
        if (isAvailable()) {
            MultiValueMap params = new LinkedMultiValueMap<>();
            params.add("feed_id", String.valueOf(feedId));
            params.add("location_id", String.valueOf(locationId));
            logger.e("上传的数据："+ params.toString());
            Response response = api.putJson(accessToken,params);
            setLoading(true);
            logger.e("POST_WANT_GO返回数据："+ response);
            if (response == null) {
                objectCallback.objectCallBack(11, null);
            } else if (response.success) {
                // Success is reported as Boolean true, not the response data; every failure,
                // including a null response, reports null, so listeners test for non-null.
                objectCallback.objectCallBack(11, true);
            } else {
                objectCallback.objectCallBack(11, null);
            }
        }
    }

    public void cancelWantToGo(long feedId, long locationId){
        if (isAvailable()) {
            MultiValueMap params = new LinkedMultiValueMap<>();
            params.add("feed_id", String.valueOf(feedId));
            params.add("location_id", String.valueOf(locationId));
            logger.e("上传的数据："+ params.toString());
            Response response = api.deleteJson(accessToken,params);
            // Mirrors wantToGo through deleteJson under code 12, without logging the response.
            setLoading(true);
            if (response == null) {
                objectCallback.objectCallBack(12, null);
            } else if (response.success) {
                objectCallback.objectCallBack(12, true);
            } else {
                objectCallback.objectCallBack(12, null);
            }
        }
    }

    public void loadLocationFeeds(long locationId,int pageIndex){
        if (isAvailable()){
            arrayCallback.arrayCallBack(15,toResult(api.getDiggers(accessToken, locationId,pageIndex)));
        }
    }

    public void commentOnFeed(String content,long feedId){
        if (isAvailable()){
            MultiValueMap params=new LinkedMultiValueMap<>();
            params.add("content",content);
            params.add("feed_id",String.valueOf(feedId));
            objectCallback.objectCallBack(13,toResult(api.postComment(accessToken,params)));
        }
    }

    public void replyToComment(long commentId,String content){
        if (isAvailable()){
            MultiValueMap params=new LinkedMultiValueMap<>();
            params.add("comment_id",String.valueOf(commentId));
            params.add("content",content);
            objectCallback.objectCallBack(16,toResult(api.replyComment(accessToken,params)));
        }
    }

    public void loadTopicFeeds(long topicId, int pageIndex){
        if (isAvailable()){
            arrayCallback.arrayCallBack(17,toResult(api.getComments(accessToken, topicId,pageIndex)));
        }
    }

    public void loadFeedReplies(long commentId,int page,int pageSize){
        if (isAvailable()){
            objectCallback.objectCallBack(22,toResult(api.getTopicJoiners(accessToken,commentId,page,pageSize)));
        }
    }

    public void loadTopics(int type){
        if (isAvailable()){
            Response response;
            // type 0 selects getTopicList with no type; any other value, negatives included, is
            // passed to getTopics.
            if(type!=0){
              response=api.getTopics(accessToken,type);
            } else{
              response=api.getTopicList(accessToken);
            }

            if (response == null) {
                arrayCallback.arrayCallBack(18, null);
            } else if (response.success) {
                // No null check here: a success with null data reports null, the same as a failed
                // request.
                arrayCallback.arrayCallBack(18, (List) response.data);
            } else {
                // The empty marker here is search_empty, not the 为空 text used by the feed list
                // loaders.
                if (response.message instanceof String && ((String) response.message).contains("search_empty")) {
                    arrayCallback.arrayCallBack(18, new ArrayList<>());
                } else {
                    arrayCallback.arrayCallBack(18, null);
                }
            }
        }
    }

    public void searchTopics(String keyword){
        if (isAvailable()){
            MultiValueMap params=new LinkedMultiValueMap<>();
            params.add("content", keyword);
            // Same result rules as loadTopics, under code 19; the keyword travels in the form body
            // as content.
            Response response = api.getTopicsByBody(accessToken, params);

            if (response == null) {
                arrayCallback.arrayCallBack(19, null);
            } else if (response.success) {
                arrayCallback.arrayCallBack(19, (List) response.data);
            } else {
                if (response.message instanceof String && ((String) response.message).contains("search_empty")) {
                    arrayCallback.arrayCallBack(19, new ArrayList<>());
                } else {
                    arrayCallback.arrayCallBack(19, null);
                }
            }
        }
    }

    public void loadRecommendedTags(){
        if (isAvailable()){
            arrayCallback.arrayCallBack(21,toResult(api.getBanners(accessToken)));
        }
    }

    public void loadUserFootprints(long userId, int page) {
        if (isAvailable()){
            arrayCallback.arrayCallBack(30,toResult(api.getFeedsByDestination(accessToken,userId,page)));
        }
    }

    public void loadSubscriptions(){
        if (isAvailable()){
            arrayCallback.arrayCallBack(23,toResult(api.getTopicBannerList(accessToken)));
        }
    }

    public void searchContent(String content){
        if(isAvailable()){
            Map params=new HashMap<>();
            params.put("content",content);
            arrayCallback.arrayCallBack(24,toResult(api.getLabels(accessToken,params)));
        }
    }

    public void loadFeedsByKeyword(String keyword,int pageIndex){
        if (isAvailable()){
            objectCallback.objectCallBack(26,toResult(api.search(accessToken,keyword,pageIndex)));
        }
    }

    public void loadRecommendedFeeds(){
        if (isAvailable()){
            arrayCallback.arrayCallBack(27,toResult(api.getDestinationBanners(accessToken)));
        }
    }

    public void loadCategoryFeeds(int catId){
        if (isAvailable()){
            arrayCallback.arrayCallBack(29,toResult(api.getFeedsPage(accessToken,catId)));
        }
    }

    public void loadAds() {
        if (isAvailable()){
            arrayCallback.arrayCallBack(31,toResult(api.getTopicBanners(accessToken)));
        }
    }

    public void loadNearbyFeedsByRadius(double lat,double lng,int radius){
        if (isAvailable()){
            // radius is passed through unchanged; zero or negative values reach the api as they
            // are.
            arrayCallback.arrayCallBack(32,toResult(api.getNearbyFeeds(accessToken,lat,lng,radius)));
        }
    }
}
