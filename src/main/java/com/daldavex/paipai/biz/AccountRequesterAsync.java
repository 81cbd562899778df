/*
 * Makes every AccountRequester request asynchronous. Each public request override only queues a
 * BackgroundExecutor task that holds its arguments, then returns at once. The UI hooks setLoading,
 * hideLoading and showResult are posted to a Handler on the main looper. Package-level static
 * super* bridges lead to private super$ methods that run the inherited bodies directly, with no
 * queuing or posting. Instances come from create or getInstance, whose constructor wires all
 * collaborators in init and then registers for view-change notifications.
 */
package com.daldavex.paipai.biz;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.daldavex.paipai.apis.BaseApi_;
import com.daldavex.paipai.apis.BaseApp_;
import com.daldavex.paipai.apis.factory.ApiFactory;
import com.daldavex.paipai.models.OauthInfoBean;
import com.daldavex.paipai.models.SignInfoBean;
import com.daldavex.paipai.utils.UserUtils_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccountRequesterAsync extends AccountRequester implements OnViewChangedListener {

    /**
     * Context given to create; init copies it into appContext and context.
     */
    private Context beanContext;
    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread.
     */
    private Handler mainHandler;

    /**
     * This and the other static super* methods are package-private bridges. Other classes in the
     * package can use them to reach the inherited AccountRequester body, which only code inside
     * this subclass can call through super.
     */
    static void superSignInWithOauth(AccountRequesterAsync requester, OauthInfoBean info) {
        requester.super$signInWithOauth(info);
    }

    static void superSignUp(AccountRequesterAsync requester, SignInfoBean info) {
        requester.super$signUp(info);
    }

    /**
     * Calls AccountRequester.showResult directly on the current thread, skipping the main-thread
     * posting that the showResult override adds.
     */
    static void superShowResult(AccountRequesterAsync requester, Object obj) {
        requester.super$showResult(obj);
    }

    static void superFetchUserById(AccountRequesterAsync requester, String usid) {
        requester.super$fetchUserById(usid);
    }

    static void superLoadUserPage(AccountRequesterAsync requester, String id, int page) {
        requester.super$loadUserPage(id, page);
    }

    static void superLogin(AccountRequesterAsync requester, String mobile, String pwd) {
        requester.super$login(mobile, pwd);
    }

    static void superSubmitContent(AccountRequesterAsync requester, String content, String countryCode, String mobile) {
        requester.super$submitContent(content, countryCode, mobile);
    }

    static void superUploadAvatar(AccountRequesterAsync requester, String path, boolean flag) {
        requester.super$uploadAvatar(path, flag);
    }

    /**
     * Like superShowResult, this skips the Handler post and runs the inherited setLoading on the
     * calling thread.
     */
    static void superSetLoading(AccountRequesterAsync requester, boolean loading) {
        requester.super$setLoading(loading);
    }

    static void superLoadTopics(AccountRequesterAsync requester) {
        requester.super$loadTopics();
    }

    static void superLoadDetail(AccountRequesterAsync requester, String id) {
        requester.super$loadDetail(id);
    }

    static void superLoadList(AccountRequesterAsync requester) {
        requester.super$loadList();
    }

    static void superUpdateNick(AccountRequesterAsync requester, String nick) {
        requester.super$updateNick(nick);
    }

    public static AccountRequesterAsync create(Context context) {
        return new AccountRequesterAsync(context);
    }

    /**
     * Does not cache: each call goes through create and returns a new instance.
     */
    public static AccountRequesterAsync getInstance(Context context) {
        return create(context);
    }

    /**
     * The Handler is created before init, so it already exists by the time anything registered in
     * init can call back.
     */
    private AccountRequesterAsync(Context context) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.beanContext = context;
        init();
    }

    /**
     * Registration with OnViewChangedNotifier comes last, after every collaborator field is
     * assigned, so afterViews, reached through onViewChanged, sees a fully wired object.
     */
    private void init() {
        this.userUtils = UserUtils_.getInstance_(this.beanContext);
        this.apiFactory = ApiFactory.getInstance(this.beanContext);
        // The error-log uploader is whatever PageRequest.create returns for the same context.
        this.errorLogUploader = PageRequest.create(this.beanContext);
        this.baseApp = new BaseApp_(this.beanContext);
        this.api = new BaseApi_(this.beanContext);
        this.appContext = this.beanContext;
        this.context = this.beanContext;
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every view-change notification is forwarded to the inherited afterViews.
        afterViews();
    }

    @Override
    public void hideLoading() {
        // An anonymous Runnable calls the inherited hideLoading on the main thread; the setLoading
        // and showResult overrides use named runnable classes for the same purpose.
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AccountRequesterAsync.super.hideLoading();
            }
        });
    }

    @Override
    public void setLoading(boolean loading) {
        this.mainHandler.post(new ApiBooleanRunnable(this, loading));
    }

    @Override
    public void showResult(Object obj) {
        this.mainHandler.post(new ApiObjectRunnable(this, obj));
    }

    @Override
    public void submitContent(String content, String countryCode, String mobile) {
        // Each request override queues a task with an empty id, zero delay and an empty serial,
        // then returns before any api call is made; the result arrives later through the callback.
        BackgroundExecutor.execute(new ApiThreeStringTask(this, "", 0, "", content, countryCode, mobile));
    }

    @Override
    public void loadUserPage(String id, int page) {
        BackgroundExecutor.execute(new ApiStringIntTask(this, "", 0, "", id, page));
    }

    @Override
    public void uploadAvatar(String path, boolean flag) {
        BackgroundExecutor.execute(new ApiStringBooleanTask(this, "", 0, "", path, flag));
    }

    @Override
    public void signInWithOauth(OauthInfoBean info) {
        BackgroundExecutor.execute(new ApiOauthTask(this, "", 0, "", info));
    }

    @Override
    public void fetchUserById(String usid) {
        BackgroundExecutor.execute(new ApiStringTask(this, "", 0, "", usid));
    }

    @Override
    public void loadTopics() {
        BackgroundExecutor.execute(new ApiRefreshTask(this, "", 0, ""));
    }

    @Override
    public void signUp(SignInfoBean info) {
        BackgroundExecutor.execute(new ApiSignInfoTask(this, "", 0, "", info));
    }

    @Override
    public void loadList() {
        BackgroundExecutor.execute(new ApiReloadTask(this, "", 0, ""));
    }

    @Override
    public void loadDetail(String id) {
        BackgroundExecutor.execute(new ApiLoadStringTask(this, "", 0, "", id));
    }

    @Override
    public void updateNick(String nick) {
        BackgroundExecutor.execute(new ApiSaveStringTask(this, "", 0, "", nick));
    }

    @Override
    public void login(String mobile, String pwd) {
        // The credentials ride inside the task object until the executor runs it.
        BackgroundExecutor.execute(new ApiTwoStringTask(this, "", 0, "", mobile, pwd));
    }

    /**
     * Each private super$ method is the only route from the static bridges to the superclass body,
     * because super.method() can be written only inside this class.
     */
    private void super$signInWithOauth(OauthInfoBean info) {
        super.signInWithOauth(info);
    }

    private void super$signUp(SignInfoBean info) {
        super.signUp(info);
    }

    private void super$showResult(Object obj) {
        super.showResult(obj);
    }

    private void super$fetchUserById(String usid) {
        super.fetchUserById(usid);
    }

    private void super$loadUserPage(String id, int page) {
        super.loadUserPage(id, page);
    }

    private void super$login(String mobile, String pwd) {
        super.login(mobile, pwd);
    }

    private void super$submitContent(String content, String countryCode, String mobile) {
        super.submitContent(content, countryCode, mobile);
    }

    private void super$uploadAvatar(String path, boolean flag) {
        super.uploadAvatar(path, flag);
    }

    private void super$setLoading(boolean loading) {
        super.setLoading(loading);
    }

    private void super$loadTopics() {
        super.loadTopics();
    }

    private void super$loadDetail(String id) {
        super.loadDetail(id);
    }

    private void super$loadList() {
        super.loadList();
    }

    private void super$updateNick(String nick) {
        super.updateNick(nick);
    }
}
