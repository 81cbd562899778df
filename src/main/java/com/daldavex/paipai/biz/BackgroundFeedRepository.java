/*
 * Runs FeedRepository's request methods off the main thread and its UI-facing notifications on it.
 * Each public data method packs its arguments into a task object and hands it to
 * BackgroundExecutor; the task later calls one of the package-private super* bridges, which runs
 * the inherited implementation on the worker thread. notifyObject, setLoading and stopLoading go
 * the other way, posting a Runnable to mainHandler so the work happens on the main looper.
 * FeedRepository calls setLoading from inside its own methods, so dynamic dispatch reroutes those
 * calls to the main thread through this override as well.
 */
package com.daldavex.paipai.biz;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.daldavex.paipai.apis.BaseApi_;
import com.daldavex.paipai.apis.BaseApp_;
import com.daldavex.paipai.apis.factory.ApiFactory;
import com.daldavex.paipai.models.PostFeedLocationBean;
import com.daldavex.paipai.models.PostFeedStampBean;
import com.daldavex.paipai.utils.UserUtils_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.List;

public final class BackgroundFeedRepository extends FeedRepository implements OnViewChangedListener {
    private Context context;
    /**
     * Bound to the main looper when the object is built, so anything posted here runs on the UI
     * thread whichever thread posted it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Private so that create is the way in; each create call builds a fresh instance and fills the
     * inherited fields before any caller receives it.
     */
    private BackgroundFeedRepository(Context context) {
        this.context = context;
        init_();
    }

    public static BackgroundFeedRepository create(Context context) {
        return new BackgroundFeedRepository(context);
    }

    /**
     * Fills the fields FeedRepository and its base read (api, errorReporter, appContext and the
     * rest) from the one Context; the constructor runs this before any request method can be
     * called.
     */
    private void init_() {
        userUtils = UserUtils_.getInstance_(context);
        apiFactory = ApiFactory.create(context);
        errorReporter = PageRequest.create(context);
        api = new BaseApi_(context);
        baseApp = new BaseApp_(context);
        appContext = context;
        // Registers this instance as a view-change listener; when notified, onViewChanged below
        // triggers the inherited refresh.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews viewChangedNotifier) {
        refresh();
    }

    @Override
    public void notifyObject(final Object obj) {
        // Posting instead of calling directly keeps the inherited notifyObject on the main thread
        // even when this is called from a background task; ObjectCallbackRunnable forwards to
        // superNotifyObject.
        mainHandler.post(new ObjectCallbackRunnable(this, obj));
    }

    @Override
    public void setLoading(final boolean flag) {
        // FeedRepository calls setLoading(true) from publishFeed, wantToGo and cancelWantToGo
        // while on a worker thread; dispatch lands here, so the flag change is deferred to the
        // main thread through FlagRunnable.
        mainHandler.post(new FlagRunnable(this,flag));
    }
    @Override
    public void stopLoading(){
        // Posted like setLoading, so whatever OwnerRunnable does with this repository happens on
        // the main thread.
        mainHandler .post(new OwnerRunnable(this));
    }


    @Override
    public void loadFeedComments(long feedId,int page,int pageSize){
        // Each request method below follows one pattern: return at once and let BackgroundExecutor
        // run a task holding this repository plus the arguments. The three leading constructor
        // arguments are the same fixed values in every call, so tasks differ only by class and
        // payload, and the result arrives later through the inherited callbacks rather than a
        // return value.
        BackgroundExecutor.execute(new TimeRangeTask(this, "", 0, "",feedId,page,pageSize));
    }

    @Override
    public void searchContent(String content) {
        BackgroundExecutor.execute(new KeyValueTask(this, "", 0, "",content));
    }

    @Override
    public void loadFeedsAround(int pageIndex, int pageSize, long feedId){
        BackgroundExecutor.execute(new OffsetTimeTask(this, "", 0, "",pageIndex, pageSize,feedId));
    }

    @Override
    public void loadUserFeeds(int uclickid, long feed_id, int startid){
        BackgroundExecutor.execute(new IndexTimeTask(this, "", 0, "",uclickid, feed_id,startid));
    }

    @Override
    public void loadRecommendedTags(){
        BackgroundExecutor.execute(new ResetTask(this, "", 0, ""));
    }

    @Override
    public void loadFeeds(int pageIndex,int pageSize){
        BackgroundExecutor.execute(new IntPairTask(this, "", 0, "",pageIndex, pageSize));
    }

    @Override
    public void publishFeed(String imageUrl, List<String> images, List<PostFeedLocationBean> locations, List<PostFeedStampBean> stamps, String tags, String topics,String type){
        // The lists are stored in the task as given, so a caller that changes them before the task
        // runs changes what is uploaded.
        BackgroundExecutor.execute(new PostFeedTask(this, "", 0, "",imageUrl, images, locations, stamps, tags, topics,type));
    }

    @Override
    public void loadFeedsByRange(int pageIndex,int pageSize,int starid,int endid){
        BackgroundExecutor.execute(new QuadIntTask(this, "", 0, "",pageIndex, pageSize,starid,endid));
    }

    @Override
    public void loadFeedReplies(long commentId,int page,int pageSize){
        BackgroundExecutor.execute(new LongIntIntTask(this, "", 0, "",commentId, page, pageSize));
    }

    @Override
    public void searchLocations(String input){
        BackgroundExecutor.execute(new StringTask(this, "", 0, "",input));
    }

    @Override
    public void loadAds() {
        BackgroundExecutor.execute(new NoArgTask(this, "", 0, ""));
    }

    @Override
    public void getFeedDetail(long feedId){
        BackgroundExecutor.execute(new LongTask(this, "", 0, "",feedId));
    }

    @Override
    public void loadTopicFeeds(long topicId, int pageIndex){
        BackgroundExecutor.execute(new LongIntTask(this, "", 0, "",topicId, pageIndex));
    }

    @Override
    public void loadFeedsByKeyword(String keyWord,int pageIndex){
        BackgroundExecutor.execute(new StringIntTask(this, "", 0, "",keyWord,pageIndex));
    }

    @Override
    public void unlikeFeed(long feedId){
        BackgroundExecutor.execute(new LongTaskB(this, "", 0, "",feedId));
    }

    @Override
    public void loadTopics(int type){
        BackgroundExecutor.execute(new IntTask(this, "", 0, "",type));
    }

    @Override
    public void replyToComment(long commentId,String conetnt){
        BackgroundExecutor.execute(new LongStringTask(this, "", 0, "",commentId, conetnt));
    }

    @Override
    public void loadNearbyFeeds(double lat,double lng){
        BackgroundExecutor.execute(new DoubleDoubleTask(this, "", 0, "",lat, lng));
    }

    @Override
    public void loadUserFootprints(long userId, int page) {
        BackgroundExecutor.execute(new LongIntTaskTwo(this, "", 0, "",userId, page));
    }

    @Override
    public void getFeedSummary(long feedId){
        BackgroundExecutor.execute(new LongTaskC(this, "", 0, "",feedId));
    }

    @Override
    public void loadRecommendedFeeds(){
        BackgroundExecutor.execute(new NoArgTaskTwo(this, "", 0, ""));
    }

    @Override
    public void loadCategoryFeeds(int catId){
        BackgroundExecutor.execute(new IntTaskTwo(this, "", 0, "",catId));
    }


    @Override
    public void searchTopics(String keyword){
        BackgroundExecutor.execute(new StringTaskTwo(this, "", 0, "",keyword));
    }

    @Override
    public void loadLocationFeeds(long locationId,int pageIndex){
        BackgroundExecutor.execute(new LongIntTaskThree(this, "", 0, "",locationId, pageIndex));
    }

    @Override
    public void loadNearbyFeedsByRadius(double lat,double lng,int radius){
        BackgroundExecutor.execute(new DoubleDoubleIntTask(this, "", 0, "",lat, lng,radius));
    }

    @Override
    public void wantToGo(long feedId, long locationId) {
        BackgroundExecutor.execute(new LongLongTask(this, "", 0, "",feedId, locationId));
    }

    @Override
    public void searchFeeds(int feed_id, String content, int location, int user_id, int topic_id){
        BackgroundExecutor.execute(new MultiArgTask(this, "", 0, "",feed_id,content,location,user_id,topic_id));
    }

    @Override
    public void likeFeed(long feedId){
        BackgroundExecutor.execute(new LongTaskD(this, "", 0, "",feedId));
    }

    @Override
    public void commentOnFeed(String content,long feedId){
        BackgroundExecutor.execute(new StringLongTask(this, "", 0, "",content, feedId));
    }

    @Override
    public void loadSubscriptions(){
        BackgroundExecutor.execute(new NoArgTaskThree(this, "", 0, ""));
    }

    @Override
    public void getFeedStatus(long feedId){
        BackgroundExecutor.execute(new LongTaskE(this, "", 0, "",feedId));
    }

    @Override
    public void cancelWantToGo(long feedId, long locationId) {
        BackgroundExecutor.execute(new RangeLoadTask(this, "", 0, "",feedId, locationId));
    }

    // Entry points for the posted tasks to run the inherited implementations.

    void superStopLoading() {
        // Each bridge calls the FeedRepository version directly; calling the public method instead
        // would hit this class's override and queue another task or post, over and over.
        super.stopLoading();
    }

    void superLoadNearbyFeeds(double lat, double lng) {
        super.loadNearbyFeeds(lat, lng);
    }

    void superLoadNearbyFeedsByRadius(double lat, double lng, int radius) {
        super.loadNearbyFeedsByRadius(lat, lng, radius);
    }

    void superLoadTopics(int type) {
        super.loadTopics(type);
    }

    void superLoadFeeds(int pageIndex, int pageSize) {
        // Reached from IntPairTask on a worker thread, so both the api call and the arrayCallback
        // with code 2 happen on that thread, not the main one.
        super.loadFeeds(pageIndex, pageSize);
    }

    void superLoadFeedsByRange(int pageIndex, int pageSize, int starid, int endid) {
        super.loadFeedsByRange(pageIndex, pageSize, starid, endid);
    }

    void superLoadFeedsAround(int pageIndex, int pageSize, long feedId) {
        super.loadFeedsAround(pageIndex, pageSize, feedId);
    }

    void superLoadUserFeeds(int uclickid, long feed_id, int startid) {
        super.loadUserFeeds(uclickid, feed_id, startid);
    }

    void superSearchFeeds(int feed_id, String content, int location, int user_id, int topic_id) {
        super.searchFeeds(feed_id, content, location, user_id, topic_id);
    }

    void superGetFeedDetail(long feedId) {
        super.getFeedDetail(feedId);
    }

    void superLoadTopicFeeds(long topicId, int pageIndex) {
        super.loadTopicFeeds(topicId, pageIndex);
    }

    void superLoadFeedComments(long feedId, int page, int pageSize) {
        super.loadFeedComments(feedId, page, pageSize);
    }

    void superWantToGo(long feedId, long locationId) {
        super.wantToGo(feedId, locationId);
    }

    void superReplyToComment(long commentId, String content) {
        super.replyToComment(commentId, content);
    }

    void superNotifyObject(Object obj) {
        // Reached from ObjectCallbackRunnable.run, so the inherited notifyObject runs on the main
        // thread.
        super.notifyObject(obj);
    }

    void superSearchContent(String content) {
        super.searchContent(content);
    }

    void superLoadFeedsByKeyword(String keyword, int pageIndex) {
        super.loadFeedsByKeyword(keyword, pageIndex);
    }

    void superCommentOnFeed(String content, long feedId) {
        super.commentOnFeed(content, feedId);
    }

    void superPublishFeed(String content, List images, List locations, List stamps, String tags, String topics, String type) {
        // Raw List parameters match how PostFeedTask stores them; passing them to the generic
        // super signature is an unchecked conversion, so element types are checked only when
        // FeedRepository iterates or serialises them.
        super.publishFeed(content, images, locations, stamps, tags, topics, type);
    }

    void superSetLoading(boolean flag) {
        // Runs on the main thread when reached through the setLoading override.
        super.setLoading(flag);
    }

    void superLoadRecommendedTags() {
        super.loadRecommendedTags();
    }

    void superLoadCategoryFeeds(int catId) {
        super.loadCategoryFeeds(catId);
    }

    void superUnlikeFeed(long feedId) {
        super.unlikeFeed(feedId);
    }

    void superLoadUserFootprints(long userId, int page) {
        super.loadUserFootprints(userId, page);
    }

    void superLoadFeedReplies(long commentId, int page, int pageSize) {
        super.loadFeedReplies(commentId, page, pageSize);
    }

    void superCancelWantToGo(long feedId, long locationId) {
        super.cancelWantToGo(feedId, locationId);
    }

    void superSearchLocations(String input) {
        super.searchLocations(input);
    }

    void superLoadAds() {
        super.loadAds();
    }

    void superGetFeedSummary(long feedId) {
        super.getFeedSummary(feedId);
    }

    void superLoadLocationFeeds(long locationId, int pageIndex) {
        super.loadLocationFeeds(locationId, pageIndex);
    }

    void superSearchTopics(String keyword) {
        super.searchTopics(keyword);
    }

    void superLoadRecommendedFeeds() {
        super.loadRecommendedFeeds();
    }

    void superLikeFeed(long feedId) {
        super.likeFeed(feedId);
    }

    void superLoadSubscriptions() {
        super.loadSubscriptions();
    }

    void superGetFeedStatus(long feedId) {
        super.getFeedStatus(feedId);
    }
}
